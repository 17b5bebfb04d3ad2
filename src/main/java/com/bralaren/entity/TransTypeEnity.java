/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.bralaren.entity;

public class TransTypeEnity {
}
