package com.example.hxx.huifintech.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.order.FurtherInformationActivity;
import com.example.hxx.huifintech.view.mine.order.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading photos of the signed agreement for an approved order, kept with that order, then reading its
 * details.
 * Native graphics keep the camera's JPEG a real one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementPhotoTest extends MineScreens {

    @Test
    public void uploadedPageIsShownAndGoesWithTheOrderDetails() {
        signedIn(null);
        JSONObject other = order("O1", "UI 设计就业班", 12000, 12, "4", 2);
        JSONObject signed = order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        // an order left in process before must not get the photos of the one being signed
        context().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).edit().putString("orderId", "O1").commit();
        Bundle bundle = new Bundle();
        bundle.putString("courseOrderId", "O2");
        bundle.putString("title", "雅思 7 分冲刺班");
        bundle.putString("applied_amount", "8000.00");
        bundle.putString("periods", "12");
        final FurtherInformationActivity screen = launch(FurtherInformationActivity.class,
                new Intent(context(), FurtherInformationActivity.class).putExtra("OrderAdapter", bundle));
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());

        screen.findViewById(R.id.photo_add_img).performClick();
        screen.findViewById(R.id.photo_one_layout).performClick();
        dialog().findViewById(R.id.item_one).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePhoto((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo(800, 600));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.submit_btn).isEnabled();
            }
        });
        assertEquals(1, signed.getJSONObject("XIEYI_FACADE").size());
        assertNull(other.get("XIEYI_FACADE"));

        screen.findViewById(R.id.submit_btn).performClick();
        OrderDetailsActivity details = waitForStart(OrderDetailsActivity.class);
        assertEquals("O2", details.getIntent().getBundleExtra("OrderAdapter").getString("courseOrderId"));
        waitShown(details.findViewById(R.id.is_shoot_layout));
        ImageView page = (ImageView) details.findViewById(R.id.photo_one_img);
        waitShown(page);

        page.performClick();
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.show_img).getVisibility());
        assertEquals(android.view.View.GONE, details.findViewById(R.id.scroll_view).getVisibility());
    }
}
