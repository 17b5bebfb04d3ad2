/*
 * Eight private fields and no methods, so code outside reaches them only through reflection.
 */
package com.bralaren.entity;

/**
 * 问题件类型信息
 */

public class TabProblemType {

	private String problemCode;

	private String problem;

	private String problem1;

	private int blTosite;

	private int blRec;

	private int uploadPicture;

	private String registerSite;

	private String regexpBill;

}
