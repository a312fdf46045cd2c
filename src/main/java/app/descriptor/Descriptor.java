package app.descriptor;

import app.core.model.Entry;

/**
 * Describes a target type by its entries and a parent descriptor.
 */
public interface Descriptor {

    Class<?> getTargetType();

    /** Gets the corresponding entries. */
    Entry[] getEntries();

    Descriptor getParent();
}
