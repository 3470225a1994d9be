package by.renvidex.coils.vapetools.cloud.dto.resource;

/**
 * One entity of a cloud list with its like count and whether the signed-in user likes it.
 */
public class ResourceItem<T> {

    private long id;
    private T entity;
    private int likes;
    private boolean like;

    public long getId() {
        return id;
    }

    public T getEntity() {
        return entity;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
