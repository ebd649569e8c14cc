/*
 * Package-private contract for section counts, per-section item counts, and header and footer
 * display flags.
 */
package br.com.torlerel.SectionHeaderRecyclerView;

interface ItemProvider {

    boolean showHeadersForEmptySections();

    boolean showFooters();

    int getSectionCount();

    int getItemCount(int section);
}
