/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.dalretec.modellib.data.model.gift;

public class GiftShopInfo {
}
