package br.com.torlerel.object;

/**
 * A user's testimonial shown in the new-user guide: who wrote it and what they wrote.
 */
public class Comment {

    private final String userame;
    private final String comment;

    public Comment(String userame, String comment) {
        this.userame = userame;
        this.comment = comment;
    }

    public String getUserame() {
        return userame;
    }

    public String getComment() {
        return comment;
    }
}
