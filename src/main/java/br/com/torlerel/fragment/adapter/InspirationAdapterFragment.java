/*
 * Builds a page's view from the quote stored in its fragment arguments. The arguments must carry
 * the quote's JSON under that key, because requireArguments throws when the fragment was given no
 * arguments.
 */
package br.com.torlerel.fragment.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.torlerel.R;
import br.com.torlerel.entity.QuoteEntity;

import com.google.gson.Gson;

/**
 * One page of adapter.InspirationAdapter: the quote it was given as JSON under QuoteEntity's
 * class-name string, with its author.
 */
public class InspirationAdapterFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspiration_adapter, container, false);
        // The key is the Class's toString, "class " plus the full name, so the sender must build
        // it with the same expression. A plain class name would not match.
        QuoteEntity quote = new Gson().fromJson(requireArguments().getString(QuoteEntity.class.toString()), QuoteEntity.class);
        ((TextView) view.findViewById(R.id.tvText)).setText(quote.getText());
        ((TextView) view.findViewById(R.id.tvAuthor)).setText(quote.getAuthor());
        return view;
    }
}
