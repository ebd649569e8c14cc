package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import br.com.torlerel.room.Partner.Partner;

/**
 * The partner company whose benefit the user activated, as the server and Flutter send it.
 */
public class PartnerEntity {

    @SerializedName("id")
    private Integer id;

    @SerializedName("partner_id")
    private Integer partner_id;

    @SerializedName("name")
    private String name;

    /**
     * The web slugs of the programs the partnership opens, as one text.
     */
    @SerializedName("enabled_program_slugs")
    private String enabled_program_slugs;

    @SerializedName("premium")
    private Integer premium;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("expire_date")
    private String expire_date;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The row kept in the partner database. The id must be set.
     */
    public Partner toPartner() {
        return new Partner(id, partner_id, name, enabled_program_slugs, premium, expire_date);
    }
}
