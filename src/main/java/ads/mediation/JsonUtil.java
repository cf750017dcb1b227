package ads.mediation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对象与 JSON 互转：按 public 字段名（反射），支持嵌套对象、List、数组、Map
 */
class JsonUtil {

    static String toJson(Object obj) throws JSONException {
        Object value = toValue(obj);
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number) {
            return JSONObject.numberToString((Number) value);
        }
        return value.toString();
    }

    static <T> T fromJson(JSONObject json, Class<T> cls) throws JSONException {
        T obj;
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            obj = constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("cannot create " + cls.getName() + ": " + e);
        }
        for (Field field : cls.getFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || json.isNull(field.getName())) {
                continue;
            }
            // 单个字段有误时跳过，其余照常读取
            try {
                field.set(obj, convert(json.get(field.getName()), field.getGenericType()));
            } catch (Exception e) {
                Logger.log("json skips " + cls.getSimpleName() + "." + field.getName() + ": " + e);
            }
        }
        return obj;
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
        if (obj == null) {
            return JSONObject.NULL;
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean
                || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        }
        if (obj instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                array.put(toValue(item));
            }
            return array;
        }
        if (obj.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(obj); i++) {
                array.put(toValue(Array.get(obj, i)));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return json;
        }
        // 普通对象：非 static 的 public 字段，null 不写
        for (Field field : obj.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(obj);
                if (value != null) {
                    json.put(field.getName(), toValue(value));
                }
            } catch (IllegalAccessException e) {
                throw new JSONException("cannot read " + field + ": " + e);
            }
        }
        return json;
    }

    // JSON 值转成 type 类型的值
    private static Object convert(Object value, Type type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> cls = rawClass(type);
        if (cls != Object.class && cls.isInstance(value)) {
            return value;
        }
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == int.class || cls == Integer.class) {
            return toNumber(value).intValue();
        }
        if (cls == long.class || cls == Long.class) {
            return toNumber(value).longValue();
        }
        if (cls == float.class || cls == Float.class) {
            return toNumber(value).floatValue();
        }
        if (cls == double.class || cls == Double.class) {
            return toNumber(value).doubleValue();
        }
        if (cls == boolean.class || cls == Boolean.class) {
            return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (cls.isArray()) {
                Object result = Array.newInstance(cls.getComponentType(), array.length());
                for (int i = 0; i < array.length(); i++) {
                    Array.set(result, i, convert(array.opt(i), cls.getComponentType()));
                }
                return result;
            }
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), typeArgument(type, 0)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            if (cls != Object.class && !Map.class.isAssignableFrom(cls)) {
                return fromJson(json, cls);
            }
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(json.opt(key), typeArgument(type, 1)));
            }
            return map;
        }
        return value;
    }

    private static Number toNumber(Object value) {
        return value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    // List<X> 的 X、Map<K, V> 的 V；没有时为 Object
    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > index) {
                return args[index];
            }
        }
        return Object.class;
    }
}
