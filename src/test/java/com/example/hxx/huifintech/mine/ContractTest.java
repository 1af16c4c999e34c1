/*
 * Checks that the contract list shows only loans the user has confirmed, and that opening one
 * passes the contract's PDF address to a page that shows it through a bundled web viewer. The test
 * fetches that address itself to check that it serves a PDF. It then reads the WebView's last
 * loaded URL and opens the asset that URL names.
 */
package com.example.hxx.huifintech.mine;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.contract.LoanContractActivity;
import com.example.hxx.huifintech.view.mine.contract.LoanContractListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loan contracts: the list of confirmed orders' contracts and the page that shows one PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends MineScreens {

    @Test
    public void contractOfAConfirmedLoanOpensInThePdfPage() throws IOException {
        signedIn(null);
        // O1 is approved but not yet signed, so only the confirmed O2 has a contract; the wait
        // below expects exactly one row.
        order("O1", "UI 设计就业班", 12000, 12, "4", 2);
        confirmedOrder("O2", "Java 全栈开发", 6000, 3);

        LoanContractListActivity contracts = launch(LoanContractListActivity.class, null);
        final RecyclerView list = (RecyclerView) contracts.findViewById(R.id.recycler_view);
        waitFor("the contract", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        View row = list.getChildAt(0);
        assertEquals("借款合同-O2.pdf", text(row, R.id.name_txt));
        assertEquals("O2", text(row, R.id.orderId_txt));

        row.findViewById(R.id.item_layout).performClick();
        LoanContractActivity page = waitForStart(LoanContractActivity.class);
        String fileUrl = page.getIntent().getStringExtra("fileUrl");
        // ISO-8859-1 maps each byte to one char, so the binary PDF header can be compared as text
        // without decoding errors.
        assertTrue(new String(get(fileUrl), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        String shown = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The viewer is loaded as an asset with the PDF address in its pdf query parameter;
        // cutting at '?' drops the query.
        assertEquals("file:///android_asset/pdf-website/index.html", shown.substring(0, shown.indexOf('?')));
        assertEquals(fileUrl, Uri.parse(shown).getQueryParameter("pdf"));

        // read returns -1 on an empty stream, so this passes only if the asset is bundled and its
        // first byte is not zero.
        try (InputStream asset = context().getAssets().open("pdf-website/index.html")) {
            assertTrue(asset.read() > 0);
        }
    }
}
