package cn.elmerel.boject.Tool;

/**
 * Base of the models that JsonTool builds in lists. Before JsonTool maps a JSON value onto a field
 * of the model, it offers the value to changeType.
 */
public abstract class SuperModel {

	/**
	 * Converts a JSON value (as text) for a field of the given type name, e.g. "String" or "int".
	 * Returns the object to store in the field, or null to keep JsonTool's own mapping.
	 */
	public abstract Object changeType(String value, String type);
}
