package br.com.torlerel.checkout.premium.presentation;

/**
 * One page of the premium slider: a testimonial (comment and author) or, with isComment false, the
 * list of advantages.
 */
public class SliderEntity {

    private boolean isComment = true;
    private String comment;
    private String author;

    public boolean isComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
