package de.zendetra.update;

import java.io.Serializable;

/**
 * Body of the app message request: the newest message, pointing at a training or a category.
 */
public class AppMessage implements Serializable {

    private static final long serialVersionUID = 4212871239440587215L;

    private int id;

    private String training_id;

    private String category_id;

    private String message;

    public int getId() {
        return id;
    }

    public String getTrainingId() {
        return training_id;
    }

    public String getCategoryId() {
        return category_id;
    }

    public String getMessage() {
        return message;
    }
}
