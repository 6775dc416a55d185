/*
 * Fills model objects from org.json values by reflection. fromJson creates the model, looks up a
 * JSON key for each field and hands each value to convert. convert handles scalars directly,
 * builds lists element by element, and calls fromJson again for nested objects. propertyKeys
 * supplies the field-to-key renames, which SPSaveData.toJson also uses when writing.
 */
package com.melrerel.mall.http.base;

import com.melrerel.mall.model.SPModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON 转模型: SPModel 先按 replaceKeyFromPropertyName() 的 {属性, json键} 对赋值, 其余属性按同名键赋值;
 * 普通模型按字段名赋值. 嵌套模型和 List 递归转换, 列表统一为 ArrayList.
 */
public class SPJsonUtil {

    public static <T> T fromJson(JSONObject json, Class<T> cls) throws Exception {
        if (json == null) return null;
        // The model class needs a no-argument constructor; otherwise this throws and the caller's
        // parse fails.
        T model = cls.getDeclaredConstructor().newInstance();
        Map<String, String> keys = propertyKeys(model);
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static and final fields are skipped because they cannot or should not be set per
                // instance.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                String key = keys.containsKey(field.getName()) ? keys.get(field.getName()) : field.getName();
                // Missing or JSON-null keys leave the field at its constructor default.
                if (!json.has(key) || json.isNull(key)) continue;
                field.setAccessible(true);
                Object value = convert(json.get(key), field.getType(), field.getGenericType());
                // A null from convert, which means an unsupported type or mismatched JSON, also
                // leaves the default in place.
                if (value != null) field.set(model, value);
            }
        }
        return model;
    }

    /** SPModel 的 replaceKeyFromPropertyName() 对应关系: 属性名 -> json键; 其它模型为空 */
    public static Map<String, String> propertyKeys(Object model) {
        Map<String, String> keys = new HashMap<>();
        if (model instanceof SPModel) {
            String[] pairs = ((SPModel) model).replaceKeyFromPropertyName();
            // The array is read as consecutive pairs. For {"a", "b", "c"}, a maps to b and the
            // unpaired c is ignored. A null array gives an empty map.
            for (int i = 0; pairs != null && i + 1 < pairs.length; i += 2) keys.put(pairs[i], pairs[i + 1]);
        }
        return keys;
    }

    public static <T> ArrayList<T> fromJsonArray(JSONArray array, Class<T> cls) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        // A null array yields an empty list, never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            // An element whose type convert does not handle becomes a null entry in the list,
            // because cast accepts null.
            list.add(cls.cast(convert(array.get(i), cls, cls)));
        }
        return list;
    }

    private static Object convert(Object value, Class<?> type, Type generic) throws Exception {
        // Every scalar is parsed from its text form, so a number sent as a quoted string still
        // converts.
        String text = String.valueOf(value);
        if (type == String.class) return text;
        // Parsing through double truncates decimals, so "12.7" gives 12. Values past the int range
        // saturate, so "3000000000" gives 2147483647. Non-numeric text throws
        // NumberFormatException.
        if (type == int.class || type == Integer.class) return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
        if (type == long.class || type == Long.class) return text.isEmpty() ? 0L : (long) Double.parseDouble(text);
        if (type == double.class || type == Double.class) return text.isEmpty() ? 0d : Double.parseDouble(text);
        if (type == float.class || type == Float.class) return text.isEmpty() ? 0f : Float.parseFloat(text);
        // Only "1" and "true" are true; "0", "false" or any other text gives false.
        if (type == boolean.class || type == Boolean.class) return "1".equals(text) || "true".equals(text);
        if (type == JSONObject.class) return value instanceof JSONObject ? value : null;
        if (type == JSONArray.class) return value instanceof JSONArray ? value : null;
        if (java.util.List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) return null;
            Class<?> item = String.class;
            // The element type comes from the field's generic argument. A raw List, or one whose
            // argument is not a plain class (for example List<List<X>>), falls back to String
            // elements.
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) item = (Class<?>) arg;
            }
            ArrayList<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) list.add(convert(array.get(i), item, item));
            return list;
        }
        // Only concrete classes are built from nested objects; a primitive or interface type with
        // an object value returns null.
        if (value instanceof JSONObject && !type.isPrimitive() && !type.isInterface()) return fromJson((JSONObject) value, type);
        return null;
    }
}
