package by.renvidex.coils.vapetools.cloud.dto.resource;

/**
 * A new photo of the cloud list: its text and the image bytes in base64.
 */
public class AddPhotoRequest {

    private String token;
    private String text;
    private String image;

    public AddPhotoRequest(String token, String text, String image) {
        this.token = token;
        this.text = text;
        this.image = image;
    }
}
