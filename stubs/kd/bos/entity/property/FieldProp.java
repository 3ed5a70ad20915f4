// Stand-in for the form platform: a field of a form, by key, with its type from the form definition.
package kd.bos.entity.property;

public class FieldProp {

    private final String name;

    private final String type;

    public FieldProp(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
