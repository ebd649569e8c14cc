/*
 * Shows one instructor's profile from an Instructor passed in the "instructor" serializable extra:
 * name, photo, an HTML description, and optional website and contact rows. onCreate fills every
 * view once. onResume only sets the toolbar title and the back icon.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.extensionFunctions.StringExtensionsKt;
import br.com.torlerel.helper.BaseActivity;

import com.bumptech.glide.Glide;

public class InstructorDetailActivity extends BaseActivity {

    public Instructor instructor;
    public TextView tvInstructorName, tvDesc, tvSite, tvContact;
    public ImageView ivInstructor;
    public LinearLayout llMail, llSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_instructor_detail);
        eventLogs(this, getString(R.string.sc_intrutores_details));
        // Without the extra there is nothing to show, so the activity finishes. The return stops
        // onCreate before any line reads the null instructor.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("instructor")) {
            instructor = (Instructor) getIntent().getExtras().getSerializable("instructor");
        } else {
            finish();
            return;
        }

        tvInstructorName = findViewById(R.id.tvInstructorName);
        tvDesc = findViewById(R.id.tvDesc);
        tvSite = findViewById(R.id.tvSite);
        tvContact = findViewById(R.id.tvContact);

        ivInstructor = findViewById(R.id.ivInstructor);
        llMail = findViewById(R.id.llMail);
        llSite = findViewById(R.id.llSite);

        tvInstructorName.setText(instructor.getName());

        // Only CR+LF pairs are removed here. A lone \n stays in the text that is cleaned and
        // converted below.
        String desc = instructor.getLong_description().replaceAll("\\r\\n", "");
        // Drops elements whose body is only whitespace, <br /> or space entities, e.g.
        // "<p>&nbsp;</p>". The \1 backreference means the closing tag must match the opening one.
        desc = desc.replaceAll("<([^>\\s]+)[^>]*>(?:\\s*(?:<br \\/>|&nbsp;|&thinsp;|&ensp;|&emsp;|&#8201;|&#8194;|&#8195;)\\s*)*<\\/\\1>", "");
        tvDesc.setText(StringExtensionsKt.fromHtmlToSpannable(desc));

        // A null website hides the whole row. LinkMovementMethod lets any link spans in the text
        // respond to taps.
        if (instructor.getWebsite() != null) {
            llSite.setVisibility(View.VISIBLE);
            tvSite.setText(instructor.getWebsite());
            tvSite.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            llSite.setVisibility(View.GONE);
        }

        // The contact row works the same way. The mail listener below is attached either way, but
        // a GONE view receives no taps.
        if (instructor.getContact() != null) {
            llMail.setVisibility(View.VISIBLE);
            tvContact.setText(instructor.getContact());
        } else {
            llMail.setVisibility(View.GONE);
        }

        Glide.with(this).load(instructor.getPhoto()).into(ivInstructor);

        llMail.setOnClickListener(v -> {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
            // recipient goes in EXTRA_EMAIL as a one-element array.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{instructor.getContact()});
            startActivity(Intent.createChooser(intent, "Email via..."));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        setTitle(getRootView(), getString(R.string.txt_menu_intrutores), R.color.colorPrimaryDark);

        setIconLeft(getRootView(), R.drawable.back, v -> {
            onBackPressed();
        });
    }
}
