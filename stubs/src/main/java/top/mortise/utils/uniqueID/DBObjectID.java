package top.mortise.utils.uniqueID;

import java.util.UUID;

/**
 * Stand-in for the outside utility library's DBObjectID: each instance is a fresh unique id.
 */
public class DBObjectID {
    private final String id = UUID.randomUUID().toString().replace("-", "");

    @Override
    public String toString() {
        return id;
    }
}
