package ads.mediation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 对象与 JSON 互转：按 public 字段名（反射），支持嵌套对象和 List
 */
class JsonUtil {

    static String toJson(Object obj) throws JSONException {
        return toValue(obj).toString();
    }

    static <T> T fromJson(JSONObject json, Class<T> cls) throws JSONException {
        try {
            // Needs a public no-argument constructor. Only public fields are filled, and a key
            // that is missing or null leaves the field at its default.
            T obj = cls.newInstance();
            for (Field field : cls.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !json.isNull(field.getName())) {
                    field.set(obj, convert(json.get(field.getName()), field.getGenericType()));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new JSONException("cannot read " + cls.getName() + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> fromJsonArray(JSONArray array, Class<T> cls) throws JSONException {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add((T) convert(array.opt(i), cls));
        }
        return list;
    }

    private static Object toValue(Object obj) throws JSONException {
        if (obj == null || obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            // Nulls inside lists are written as JSONObject.NULL.
            return obj == null ? JSONObject.NULL : obj;
        }
        if (obj instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                array.put(toValue(item));
            }
            return array;
        }
        // 普通对象：非 static 的 public 字段，null 不写
        JSONObject json = new JSONObject();
        for (Field field : obj.getClass().getFields()) {
            try {
                Object value = field.get(obj);
                if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                    json.put(field.getName(), toValue(value));
                }
            } catch (IllegalAccessException e) {
                throw new JSONException("cannot read " + field + ": " + e);
            }
        }
        return json;
    }

    // JSON 值转成 type 类型的值（模型的字段：String、int、boolean、嵌套对象、List）
    private static Object convert(Object value, Type type) throws JSONException {
        // For List<T> fields, the raw class is List, and T is read below from the type argument.
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == JSONObject.NULL) {
            return null;
        }
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == int.class || cls == Integer.class) {
            // Numbers are truncated, so 3.9 gives 3. Strings are trimmed, so " 42 " gives 42.
            // Other text throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        }
        if (cls == boolean.class || cls == Boolean.class) {
            // Only "true" in any case, or 1, counts as true. "yes" gives false.
            return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), ((ParameterizedType) type).getActualTypeArguments()[0]));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value, cls);
        }
        // Any other value is returned as parsed.
        return value;
    }
}
