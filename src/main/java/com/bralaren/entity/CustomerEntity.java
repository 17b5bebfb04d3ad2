package com.bralaren.entity;

public class CustomerEntity {
}
