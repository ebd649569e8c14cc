/*
 * Pages through quotes, sorted once by their numeric order, with each page a new
 * InspirationAdapterFragment that receives its quote as JSON.
 */
package br.com.torlerel.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.torlerel.entity.QuoteEntity;
import br.com.torlerel.fragment.adapter.InspirationAdapterFragment;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class InspirationAdapter extends FragmentStatePagerAdapter {

    private List<QuoteEntity> quotes;

    public InspirationAdapter(FragmentManager fm, List<QuoteEntity> quotes) {
        super(fm);

        // Sorts the caller's list in place by getOrder parsed as an integer, so "10" follows "9"
        // rather than "1". A non-numeric order throws NumberFormatException here, and an empty
        // list skips the sort.
        if (quotes.size() > 0) {

            Collections.sort(quotes, (quote1, quote2) -> {
                Integer quoteOrder1 = Integer.parseInt(quote1.getOrder());
                Integer quoteOrder2 = Integer.parseInt(quote2.getOrder());
                return quoteOrder1.compareTo(quoteOrder2);
            });
        }

        this.quotes = quotes;
    }

    @Override
    public Fragment getItem(int position) {
        InspirationAdapterFragment inspirationAdapterFragment = new InspirationAdapterFragment();

        Bundle bundle = new Bundle();
        // The quote travels as Gson JSON keyed by QuoteEntity's class toString(), and the fragment
        // must read that same key.
        bundle.putString(QuoteEntity.class.toString(), new Gson().toJson(quotes.get(position)));
        inspirationAdapterFragment.setArguments(bundle);

        return inspirationAdapterFragment;
    }

    @Override
    public int getCount() {
        return this.quotes.size();
    }
}
