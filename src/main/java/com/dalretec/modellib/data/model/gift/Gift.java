package com.dalretec.modellib.data.model.gift;

import com.dalretec.modellib.data.model.GiftInfo;

/**
 * A gift of the gift shop.
 */
public class Gift extends GiftInfo {
}
