package cn.wandersnail.commons.poster;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * Describes a method to be invoked by reflection: its name, an optional tag and its
 * parameters (types and values).
 */
@SuppressWarnings("WeakerAccess")
public class MethodDescriptor {
    /**
     * String name of the method.
     */
    @NonNull
    private String name;

    /**
     * Tag which has precedence over method name. A method annotated with {@link Tag}
     * whose value equals this tag is preferred.
     */
    @NonNull
    private String tag;

    /**
     * The parameters which must be accepted by the method.
     */
    @Nullable
    private MethodParam[] params;

    /**
     * Constructs this data object for next method. Also sets a tag for this object equal
     * to method's name.
     *
     * @param name Name of method.
     * @param params Parameters of method. Must match exactly as the method accepts.
     */
    public MethodDescriptor(@NonNull String name,
                            @Nullable MethodParam... params) {
        // The tag defaults to the name, so a method annotated with a Tag equal to that name is
        // preferred.
        this(name, name, params);
    }

    /**
     * Constructs this data object for next method. Preferred over {@link #MethodDescriptor(String,
     * MethodDescriptor.MethodParam[])} to deal with multiple methods with the same
     * name. Methods that are correctly tagged are preferred.
     *
     * @param name Name of method.
     * @param tag Tag associated with {@code @Tag}. Methods with this associated tag
     *            are preferred.
     * @param params Parameters of method. Must match exactly as the method accepts.
     */
    public MethodDescriptor(@NonNull String name, @NonNull String tag,
                            @Nullable MethodParam... params) {
        this.name = name;
        this.tag = tag;
        // The array is stored as passed, not copied, so later changes by the caller are seen here.
        this.params = params;
    }
    
    /**
     * Constructs this data object for next method. Also sets a tag for this object equal
     * to method's name.
     *
     * @param name Name of method.
     * @param params Parameter types of method. Must match exactly as the method accepts.
     */
    public MethodDescriptor(@NonNull String name, @Nullable Class<?>[] params) {
        this(name, name, params);
    }
    
    /**
     * Constructs this data object for next method. Preferred over {@link #MethodDescriptor(String,
     * Class[])} to deal with multiple methods with the same
     * name. Methods that are correctly tagged are preferred.
     *
     * @param name Name of method.
     * @param tag Tag associated with {@code @Tag}. Methods with this associated tag
     *            are preferred.
     * @param params Parameter types of method. Must match exactly as the method accepts.
     */
    public MethodDescriptor(@NonNull String name, @NonNull String tag, @Nullable Class<?>[] params) {
        // Every value is left null, so an invocation built from this descriptor passes null for
        // each argument.
        this(name, tag, toParams(params));
    }

    /**
     * Converts an array of {@link Class}es to an array of {@link MethodParam}
     * containing {@link MethodParam#type}, but {@code null} {@link
     * MethodParam#value}.
     *
     * @param types An array of classes whose instances the method must accept
     *              in the same order.
     */
    private static MethodParam[] toParams(Class<?>[] types) {
        // A null types array stays null rather than becoming empty. invokeMatching treats null as
        // a method with no parameters.
        MethodParam[] params = null;
        if (types != null) {
            params = new MethodParam[types.length];
            for (int i = 0; i < params.length; i++) {
                params[i] = new MethodParam(types[i], null);
            }
        }
        return params;
    }

    /**
     * Constructs this data object from the given method, using its name, its parameter
     * types and, if present, the value of its {@link Tag} annotation as tag.
     *
     * @param method A Method instance, optionally annotated with {@link Tag}.
     * @return A new data object describing the given method.
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static MethodDescriptor fromMethod(@NonNull Method method) {
        // The stored name is always the method's real name. Only the tag comes from the
        // annotation.
        Tag subscriber = method.getAnnotation(
                Tag.class);

        // Example: a method onData annotated Tag("update") gives name onData and tag update.
        // Without the annotation, both are onData.
        String name = subscriber == null ? method.getName() : subscriber.value();
        return new MethodDescriptor(method.getName(), name, method.getParameterTypes());
    }
    
    /**
     * Gets the name present in this data object.
     * 
     * @return A string presenting method's name.
     */
    @NonNull
    public String getName() {
        return name;
    }
    
    /**
     * Gets the parameters types of method present in this data object.
     * 
     * @return An array of classes whose instances are accepted by method present in this data object.
     */
    @Nullable
    public Class<?>[] getParameterTypes() {
        // Builds a new array on each call, in parameter order. Null params give null, not an empty
        // array.
        if (params == null) {
            return null;
        }
        Class<?>[] types = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i].type;
        }
        return types;
    }
    
    /**
     * Gets the parameters values of method present in this data object.
     * 
     * @return An array of values that are accepted by method present in this data object.
     */
    @Nullable
    public Object[] getParameterValues() {
        if (params == null) {
            return null;
        }
        // Values are returned in parameter order and may be null.
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i].value;
        }
        return values;
    }
    
    /**
     * Gets params present in this data object. Params are the pairs of types and 
     * values of them. Used in comparison of params of proper signature.
     * 
     * @return An array of values and type in pairs.
     */
    @Nullable
    public MethodParam[] getParams() {
        // Returns the stored array itself, so changing its entries changes this descriptor.
        return params;
    }

    /**
     * Gets the tag present in this data object.
     * 
     * @return A string representing the tag. May not be null.
     */
    @NonNull
    public String getTag() {
        return tag;
    }

    /**
     * Sets a name of method to be used as source of methods fit to invoke.
     * 
     * @param name Name of method.
     */
    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Sets a values and types pairs of methods. These methods determine which methods to be 
     * invoked as arguments of method to be invoked must match these.
     * 
     * @param params An array of values and type pairs.
     */
    public void setParams(@Nullable MethodParam[] params) {
        // Stored without copying. Null means a method with no parameters.
        this.params = params;
    }

    /**
     * Sets a tag by which these methods must be called.
     * 
     * @param tag A string tag.
     */
    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }

    /**
     * Keeps the type and value of one parameter of a method to be invoked.
     *
     * @see MethodDescriptor
     */
    public static class MethodParam {
        /**
         * Expected type of the parameter.
         *
         * @see MethodDescriptor
         */
        @NonNull
        private Class<?> type;

        /**
         * Value passed for the parameter. May be null.
         *
         * @see MethodDescriptor
         */
        @Nullable
        private Object value;

        /**
         * Only the type takes part in matching, compared by exact class. For example, int.class
         * does not match Integer.class. The value may be null.
         */
        public MethodParam(@NonNull Class<?> type, @Nullable Object value) {
            this.type = type;
            this.value = value;
        }
        
        @Nullable
        public Object getValue() {
            return value;
        }

        public void setType(@NonNull Class<?> type) {
            this.type = type;
        }

        public void setValue(@Nullable Object value) {
            this.value = value;
        }

        @NonNull
        public Class<?> getType() {
            return type;
        }
    }
}
