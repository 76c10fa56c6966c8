package setting;

/**
 * One row of the settings list: its title, id and icon drawable.
 */
public class SettingModel {

    private String name;
    private Integer id;
    private Integer image;

    public SettingModel(String name, Integer id, Integer image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public Integer getImage() {
        return image;
    }
}
