/*
 * Turns a list of asset file names into a tappable list. Each row shows getLabel of its name, and
 * a tap starts PrivacyNoticeChangesDetailActivity with that name and the current default locale as
 * extras. The adapter holds the list it is given, so getItemCount and each bind read that list
 * directly.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyNoticeChangesDetailActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows of the privacy notice change pages, one per asset file, labelled with the date in the file
 * name ("..._20240730_ko.html"). A tap opens the page in PrivacyNoticeChangesDetailActivity.
 */
public final class PrivacyNoticeChangesAdapter extends RecyclerView.Adapter<PrivacyNoticeChangesAdapter.ViewHolder> {
    /**
     * Matches exactly eight digits with an underscore on each side. A longer or shorter digit run,
     * or digits without an underscore on both sides, does not match, and the name is then shown as
     * it is.
     */
    private static final Pattern DATE = Pattern.compile("_(\\d{8})_");

    private final List<String> fileNames;

    public PrivacyNoticeChangesAdapter(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    /** The file's date in the default locale's medium style, or the file name without a date. */
    public static String getLabel(String fileName) {
        // find stops at the first match, so if a name has more than one eight-digit group, only
        // the first one counts.
        Matcher matcher = DATE.matcher(fileName);
        if (!matcher.find()) {
            return fileName;
        }
        String date = matcher.group(1);
        // The eight digits are read as year, month and day from positions 0-3, 4-5 and 6-7
        // (yyyyMMdd).
        LocalDate localDate = LocalDate.of(Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));
        // ofLocalizedDate formats with the default locale at the time of the call, so the label
        // follows the device language.
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(localDate);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the platform's single-line list row, whose text view is android.R.id.text1,
        // which ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String fileName = fileNames.get(position);
        holder.title.setText(getLabel(fileName));
        // The lambda captures this position's file name, and a recycled row gets a new listener on
        // each bind, so it always opens its current file.
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, PrivacyNoticeChangesDetailActivity.class);
            // Locale is Serializable, so it travels as a serializable extra, and the detail page
            // gets the locale that is current at tap time.
            intent.putExtra("pn_changes_locale_key", Locale.getDefault());
            intent.putExtra("pn_changes_file_name_key", fileName);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
