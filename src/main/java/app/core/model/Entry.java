package app.core.model;

/**
 * One entry of a Descriptor.
 */
public class Entry {
}
