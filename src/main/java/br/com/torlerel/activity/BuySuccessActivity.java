package br.com.torlerel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;

/**
 * The end of a legacy purchase: a confirmed subscription, or a bank slip ("from_boleto") that
 * the payer still has to pay.
 */
public class BuySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_buy_success);
        setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.colorPrimary);
        findViewById(R.id.llRightIcon).setOnClickListener(view -> finish());

        boolean fromBoleto = getIntent().getBooleanExtra("from_boleto", false);
        ((TextView) findViewById(R.id.tvBuySuccessMessage))
                .setText(fromBoleto ? R.string.buy_success_boleto : R.string.buy_success_subscription);
        findViewById(R.id.btnBuySuccessContinue).setOnClickListener(view -> finish());
    }
}
