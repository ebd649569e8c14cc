package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The bank-slip (boleto) payment service's answer to a charge request.
 */
public class BoletoPaymentEntity {

    @SerializedName("success")
    private boolean success;

    @SerializedName("errorMessage")
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
