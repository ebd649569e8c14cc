/*
 * Chooses one success message from the intent. A partner name comes first, then the coupon's
 * subscription name, then its discount expiry. If none applies, the layout's own text stays. Both
 * the right icon and the continue button only finish the screen.
 */
package br.com.torlerel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

import br.com.torlerel.R;
import br.com.torlerel.entity.CouponEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.util.Constants;

/**
 * What a valid coupon gave: a partnership ("PartnerName"), or the coupon itself (as JSON under
 * Constants.subscription) with its subscription or discount.
 */
public class CouponCodeSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_coupon_code_success);
        setTitle(getRootView(), getString(R.string.txt_menu_coupon), R.color.colorPrimaryDark);
        findViewById(R.id.llRightIcon).setOnClickListener(view -> finish());
        findViewById(R.id.btnCouponSuccessContinue).setOnClickListener(view -> finish());

        TextView message = findViewById(R.id.tvCouponSuccessMessage);
        String partnerName = getIntent().getStringExtra("PartnerName");
        // Gson returns null for a null JSON string, so the coupon may be null when only a partner
        // name was sent, hence the null checks below.
        CouponEntity coupon = new Gson().fromJson(getIntent().getStringExtra(Constants.subscription), CouponEntity.class);
        if (partnerName != null) {
            message.setText(getString(R.string.coupon_success_partner, partnerName));
        } else if (coupon != null && coupon.getSubscription() != null && coupon.getSubscription().getName() != null) {
            message.setText(getString(R.string.coupon_success_subscription, coupon.getSubscription().getName()));
        } else if (coupon != null && coupon.getDiscount_expire_at() != null) {
            message.setText(getString(R.string.coupon_success_discount, coupon.getDiscount_expire_at()));
        }
    }
}
