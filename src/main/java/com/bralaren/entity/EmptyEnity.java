package com.bralaren.entity;

/**
 * Carries no data at all; any instance equals any other in content.
 */
public class EmptyEnity {
}
