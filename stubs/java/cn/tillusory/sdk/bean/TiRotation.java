// Stand-in for the tillusory beauty SDK's frame rotation.
package cn.tillusory.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_90, CLOCKWISE_ROTATION_270
}
