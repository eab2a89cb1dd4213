package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Identifies overrides of method, ignoring the fact that they might be overriding
 * base type method with same name, but also same parameters and return type.
 * Allows annotating in base class, but instatiating appropriate command handler for
 * methods found in derived classes.
 */
class MethodId {
    private String name;
    private Class<?> parameterType;
    private Class<?> returnType;
    private boolean overridable;
    
    private MethodId() {};
    
    /**
     * Returns null for methods with more than one parameter, which can then never match an
     * override. No-argument methods use NoData.class as their parameter type.
     */
    public static MethodId fromMethod(Method method) {
        MethodId instance = null;
        Class<?>[] parameters = method.getParameterTypes();
        if (parameters.length <= 1) {
            instance = new MethodId();
            if (parameters.length == 1) {
                instance.parameterType = parameters[0];
            } else {
                instance.parameterType = NoData.class;
            }
            instance.returnType = method.getReturnType();
            instance.name = method.getName();
            int modifiers = method.getModifiers();
            
            // Only public or protected methods count. Package-private methods are excluded.
            instance.overridable = (modifiers & Modifier.PUBLIC) == Modifier.PUBLIC || (modifiers & Modifier.PROTECTED) == Modifier.PROTECTED; 
        }
        
        return instance;
    }
    
    public boolean isOverridable() {
        return overridable;
    }

    /**
     * Hash made-up from method name, and hash codes of parameter and return type.
     */
    @Override
    public int hashCode() {
        // Built from the same three fields equals compares, so equal ids always hash equally. The
        // overridable flag takes no part in identity.
        return name.hashCode() * 1000 + parameterType.hashCode() + returnType.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof MethodId) {
            MethodId otherMethod = (MethodId) other;
           
            if (name.equals(otherMethod.name) &&
                parameterType.equals(otherMethod.parameterType) &&
                returnType.equals(otherMethod.returnType)) {
                result = true;
            } else {
                result = false;
            }
        }
        
        return result;
    }
}
