package cn.elmerel.boject.Tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Maps JSON replies onto the models: each field, whatever its visibility, takes the value of the
 * JSON key of the same name. List fields are filled by their element type and object fields
 * recursively; a non-static inner class is created on the enclosing object being filled. A key
 * that is missing, null or of another type leaves the field as the model initialises it.
 */
public class JsonTool {
	private static JsonTool instance;

	public static synchronized JsonTool getInstance() {
		if (instance == null) {
			instance = new JsonTool();
		}
		return instance;
	}

	/** Returns null for a null object. */
	public <T> T handle(JSONObject json, Class<T> cls) {
		return json == null ? null : cls.cast(toObject(json, cls, new ArrayDeque<Object>()));
	}

	/** Returns null for null or text that is not a JSON object. */
	public <T> T handle(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return handle(new JSONObject(json), cls);
		} catch (JSONException e) {
			return null;
		}
	}

	/** One model per object of the array; an empty list for a null array. */
	public List<SuperModel> handle(JSONArray array, Class<? extends SuperModel> cls) {
		List<SuperModel> list = new ArrayList<SuperModel>();
		for (int i = 0; array != null && i < array.length(); i++) {
			Object item = toValue(array.opt(i), cls, cls, null, new ArrayDeque<Object>());
			if (item != null) {
				list.add((SuperModel) item);
			}
		}
		return list;
	}

	private Object toObject(JSONObject json, Class<?> cls, Deque<Object> outers) {
		Object obj = newInstance(cls, outers);
		if (obj == null) {
			return null;
		}
		outers.push(obj);
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isSynthetic() || !json.has(f.getName())) {
					continue;
				}
				Object value = toValue(json.opt(f.getName()), f.getType(), f.getGenericType(), obj, outers);
				if (value != null) {
					try {
						f.setAccessible(true);
						f.set(obj, value);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		outers.pop();
		return obj;
	}

	/** The value for a field (or list element) of the given type, or null to leave it unset. */
	private Object toValue(Object raw, Class<?> type, Type generic, Object owner, Deque<Object> outers) {
		if (raw == null || raw == JSONObject.NULL) {
			return null;
		}
		if (owner instanceof SuperModel) {
			Object changed = ((SuperModel) owner).changeType(raw.toString(), type.getSimpleName());
			if (changed != null) {
				return changed;
			}
		}
		boolean structured = raw instanceof JSONObject || raw instanceof JSONArray;
		if (type == String.class) {
			return structured ? null : raw.toString();
		}
		if (type == int.class || type == Integer.class) {
			if (raw instanceof Number) {
				return ((Number) raw).intValue();
			}
			try {
				return structured ? null : Integer.valueOf(raw.toString().trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if (List.class.isAssignableFrom(type)) {
			if (!(raw instanceof JSONArray) || !(generic instanceof ParameterizedType)) {
				return null;
			}
			Type element = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (!(element instanceof Class)) {
				return null;
			}
			JSONArray array = (JSONArray) raw;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object item = toValue(array.opt(i), (Class<?>) element, element, null, outers);
				if (item != null) {
					list.add(item);
				}
			}
			return list;
		}
		if (raw instanceof JSONObject) {
			return toObject((JSONObject) raw, type, outers);
		}
		if (type == boolean.class) {
			return raw instanceof Boolean ? raw : null;
		}
		if (type == long.class) {
			return raw instanceof Number ? ((Number) raw).longValue() : null;
		}
		if (type == double.class) {
			return raw instanceof Number ? ((Number) raw).doubleValue() : null;
		}
		return type.isInstance(raw) ? raw : null;
	}

	/** A non-static inner class is built on the nearest enclosing object being filled. */
	private Object newInstance(Class<?> cls, Deque<Object> outers) {
		try {
			if (cls.isMemberClass() && !Modifier.isStatic(cls.getModifiers())) {
				for (Object outer : outers) {
					if (cls.getEnclosingClass().isInstance(outer)) {
						Constructor<?> c = cls.getDeclaredConstructor(cls.getEnclosingClass());
						c.setAccessible(true);
						return c.newInstance(outer);
					}
				}
				return null;
			}
			Constructor<?> c = cls.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
