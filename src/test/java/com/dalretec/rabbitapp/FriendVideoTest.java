/*
 * Checks the album screen, FriendVideoActivity, for a user whose account set two album photos and
 * a profile video through UserApi before a second sign-in made the viewer the session. The album
 * adapter should hold three items: the video entry first, with the cover as its src, then the
 * photos in order. The back button should start the profile with the same friendid.
 */
package com.dalretec.rabbitapp;

import android.content.Intent;
import android.view.View;

import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.net.ApiGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;
import cn.an.plp.R;
import cn.an.plp.module.home.FriendVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendVideoTest {
    @Rule
    public AppRule app = new AppRule();

    /** A user's album as its pages (profile video first, then the photos); back goes to the profile. */
    @Test
    public void showsAlbumThenBackToProfile() throws Exception {
        String other = FriendDetailsTest.signUp("openid-album", "小鹿", 2);
        UserApi api = ApiGenerator.createApi(UserApi.class);
        AppRule.await(ApiGenerator.unwrap(api.setAlbumPhotos("[{\"url\":\"http://p/1.jpg\"},{\"url\":\"http://p/2.jpg\"}]")));
        AppRule.await(ApiGenerator.unwrap(api.updateVideoPictures("http://p/cover.jpg", "http://p/v.mp4")));
        // Signing in the viewer after the uploads leaves the album with `other`, and the viewer as
        // the session.
        FriendDetailsTest.signUp("openid-viewer", "阿杰", 1);

        final FriendVideoActivity act = Robolectric.buildActivity(FriendVideoActivity.class,
                new Intent().putExtra("friendid", other)).setup().get();
        AppRule.idleUntil(() -> act.userInfo != null);
        assertEquals("小鹿", act.tvName.getText().toString());
        // Three items in all: the video entry plus two photos, so index 2 is the second photo.
        assertEquals(3, act.photoAdapter.getItemCount());
        Plist first = act.photoAdapter.getItem(0);
        assertEquals("http://p/v.mp4", first.realmGet$avatar_video());
        assertEquals("http://p/cover.jpg", first.realmGet$src());
        assertEquals("http://p/2.jpg", act.photoAdapter.getItem(2).realmGet$src());
        assertEquals(View.VISIBLE, act.ivVido.getVisibility());
        // Java string concatenation turns a null into the text "null", so this check catches a
        // missing value in the label.
        assertFalse(act.ivVido.getText().toString().contains("null"));
        assertEquals(View.VISIBLE, act.friendVieorlview.getVisibility());

        act.findViewById(R.id.iv_back).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("cn.an.plp.module.home.FriendDetailsActivity", next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("friendid"));
    }
}
