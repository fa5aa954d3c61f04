package com.dalretec.modellib.data.model;

/**
 * What a gift message carries: the gift, its sender and its receiver.
 */
public class GiftInMsg {
    public GiftModel gift;
    public MsgUserInfo msgUserInfo;
    public MsgUserInfo toUser;

    public static GiftModel toGiftModel(GiftModel gift) {
        GiftModel model = new GiftModel();
        model.id = gift.id;
        model.name = gift.name;
        model.src = gift.src;
        model.special_zip = gift.special_zip;
        model.price = gift.price;
        model.realmSet$multi_amount(gift.realmGet$multi_amount());
        return model;
    }
}
