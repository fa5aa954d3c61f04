/*
 * Binds each mic seat to a row of item_audio_seat: a label chosen from the seat's status and
 * nickname, a child-click hook on that label, and the speaking ring fed the seat's volume.
 */
package com.dalretec.rabbitapp.module.audio;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.audio.SeatInfo;
import com.dalretec.rabbitapp.R;

/**
 * The room's mic seats: who sits there, else the seat's number, "locked" for a locked one.
 */
public class SeatAdapter extends BaseQuickAdapter<SeatInfo, BaseViewHolder> {

    public SeatAdapter() {
        super(R.layout.item_audio_seat, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatInfo item) {
        // Status 3 wins over everything; status 1 shows the nickname only when it is non-empty, so
        // status 1 with no nickname, or any other status, falls back to the seat number with the
        // 号麦 suffix.
        String text = item.status == 3 ? "已锁" : item.status == 1 && !TextUtils.isEmpty(item.nickname) ? item.nickname : item.seatNo + "号麦";
        // The label registers for the adapter's child-click callback, so a tap on it reports this
        // row's position there rather than as an item click.
        helper.setText(R.id.tv_seat_name, text).addOnClickListener(R.id.tv_seat_name);
        ((WaveView) helper.getView(R.id.v_seat_wave)).updateVolume(item.volume);
    }
}
