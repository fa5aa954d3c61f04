package com.dalretec.modellib.data.model;

/**
 * The signed-in user's account (wallet).
 */
public class MyAccount {
}
