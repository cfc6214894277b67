package com.sollevik.shenyanzhiliao.bean;

/**
 * ProfessorActivity.reasonList的元素
 */
public class Reason {
}
