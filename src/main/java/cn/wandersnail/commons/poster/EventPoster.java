package cn.wandersnail.commons.poster;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

/**
 * Maintains the necessary posters and provides a convenient way to post a event in desired
 * thread mode. Also provides an easy way to invoke specified method in an object using
 * {@link MethodDescriptor}.
 */
@SuppressWarnings({"SuspiciousMethodCalls", "rawtypes"})
public class EventPoster {
    /**
     * Default thread mode, used when {@link ThreadMode#UNSPECIFIED} is given.
     */
    private final ThreadMode defaultThreadMode;
    private final ExecutorService executorService;
    /**
     * Maintains poster of event that is posted on a background thread
     */
    private final Poster backgroundPoster;
    /**
     * Maintains poster of event that is posted on main thread
     */
    private final Poster mainPoster;
    /**
     * Maintains poster of event that is posted on a separate thread
     */
    private final Poster asyncPoster;

    /**
     * Constructs this object.
     *
     * @param executorService Thread pool. Used to schedule events to be posted on separate thread.
     * @param defaultThreadMode Thread where event posted in case no thread is specified.
     */
    public EventPoster(@NonNull ExecutorService executorService, @NonNull ThreadMode defaultThreadMode) {
        // The background and async posters share the one executor. The main poster always runs on
        // the main looper.
        this.defaultThreadMode = defaultThreadMode;
        this.executorService = executorService;
        this.backgroundPoster = new BackgroundPoster(executorService);
        this.mainPoster = new MainPoster();
        this.asyncPoster = new AsyncPoster(executorService);
    }

    /**
     * Checks whether the given parameter types are the same.
     * @param paramTypes1 A set of parameter types.
     * @param paramTypes2 A set of parameter types.
     * @return {@code true} if two given arrays have same parameter type at the same position;
     * {@code false} otherwise.
     */
    private boolean sameParameterTypes(Class<?>[] paramTypes1, Class<?>[] paramTypes2) {
        // Types are compared by identity, so a subclass or a boxed type does not match its
        // counterpart. Both arrays must be non-null.
        if (paramTypes1.length == paramTypes2.length) {
            for (int i = 0; i < paramTypes1.length; i++) {
                if (paramTypes1[i] != paramTypes2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Invokes the given method on the target with the given arguments.
     * @param methodRef Method to invoke.
     * @param target Object to invoke the method on.
     * @param args Arguments passed to the method.
     */
    private static void invokeMethod(Method methodRef, Object target, Object[] args) {
        // Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException and
        // are only printed, never rethrown.
        try {
            methodRef.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears the {@link BackgroundPoster} internal queue, {@link MainPoster} internal queue
     * and {@link AsyncPoster} internal queue.
     */
    public void clear() {
        // For the background and main posters, only queued runnables are dropped. One that is
        // already running finishes.
        backgroundPoster.clear();
        mainPoster.clear();
        asyncPoster.clear();
    }

    /**
     * Gets the default thread mode of this object.
     * @return A {@link ThreadMode} of poster.
     */
    public ThreadMode getDefaultThreadMode() {
        return defaultThreadMode;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Posts a event on thread depending on specified parameters.
     *
     * @param threadMode Thread in which event is to be posted.
     *                   If {@link ThreadMode#UNSPECIFIED}, defaults to {@link #defaultThreadMode}.
     * @param runnable   Interface encapsulating the event that is to be posted
     */
    public void post(@NonNull ThreadMode threadMode, @NonNull Runnable runnable) {
        // The switch has no branch for UNSPECIFIED, so if the default is also UNSPECIFIED, nothing
        // is posted.
        ThreadMode mode = threadMode == ThreadMode.UNSPECIFIED ? defaultThreadMode : threadMode;
        switch (mode) {
            case MAIN:
                mainPoster.enqueue(runnable);
                break;
            case POSTING:
                // POSTING runs on the caller's thread before post returns, so the runnable's
                // exceptions reach the caller.
                runnable.run();
                break;
            case BACKGROUND:
                backgroundPoster.enqueue(runnable);
                break;
            case ASYNC:
                asyncPoster.enqueue(runnable);
                break;
        }
    }

    /**
     * Invokes method with provided descriptor for next method. If no method tagged with
     * methodRef's tag can be found in {@code target.getClass()}, then it will attempt to find
     * methods with the same name as methodRef. If both cases are failed, the call will fail
     * safely.
     * @see #invokeMatching(Object, String, String, MethodDescriptor.MethodParam[])
     * @param target Object to invoke the method with correct parameters from.
     * @param methodRef  Method name, parameters' types (and values if any) and optional tag.
     */
    public void invokeWithDescriptor(@NonNull Object target, @NonNull MethodDescriptor methodRef) {
        invokeMatching(target, methodRef.getName(), methodRef.getTag(), methodRef.getParams());
    }

    /**
     * Invokes a tagged and named method that accepts given optional params of type
     * {@link MethodDescriptor.MethodParam} inside given subscriber.
     * @param target Subscriber containing the intended method to be called.
     * @param name    Name of intended method.
     * @param tag     Tag of intended method.
     * @param params  Optional methods' parameters of type {@link MethodDescriptor.MethodParam}.
     */
    @SuppressWarnings("unchecked")
    public void invokeMatching(@NonNull Object target, @NonNull String name, @NonNull String tag, @Nullable MethodDescriptor.MethodParam... params) {
        // Empty arrays stand for no parameters, so sameParameterTypes can compare lengths even
        // when params is null.
        Class[] paramTypes = new Class[0];
        Object[] args = new Object[0];
        if (params != null) {
            args = new Object[params.length];
            paramTypes = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                MethodDescriptor.MethodParam methodParam = params[i];
                paramTypes[i] = methodParam.getType();
                args[i] = methodParam.getValue();
            }
        }
        // Only methods declared by the target's own class are searched, not inherited ones.
        Method[] methods = target.getClass().getDeclaredMethods();
        Method targ = null;
        Method shine = null;
        for (Method m : methods) {
            Tag annotationInfo = m.getAnnotation(Tag.class);
            if (annotationInfo != null) {
                // An empty tag never matches, which is how invoke falls back to name matching
                // alone.
                if (!annotationInfo.value().isEmpty() &&
                        annotationInfo.value().equals(tag) &&
                        sameParameterTypes(m.getParameterTypes(), paramTypes)) {
                    targ = m;
                }
                // The first method whose tag and parameter types match wins and ends the scan.
                if (targ != null) {
                    break;
                }
            }
            // Among name matches, the last one scanned is kept. The order of declared methods is
            // not specified.
            if (m.getName().equals(name) && sameParameterTypes(m.getParameterTypes(), paramTypes)) {
                shine = m;
            }
        }
        if (targ != null) {
            shine = targ;
        }
        // If nothing matches by tag or by name, nothing is posted and no error is raised.
        if (shine == null) {
            return;
        }
        try {
            // The copies are effectively final, which the lambda needs because shine is reassigned
            // above.
            Method finalShine = shine;
            Object[] finalArgs = args;
            // Any exception from posting is swallowed here. This includes a refused main-thread
            // message, or a throw from a POSTING runnable run inline.
            postForMethod(finalShine, () -> invokeMethod(finalShine, target, finalArgs));
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Invokes a method containing given name and an array of annotated parameters.
     * 
     * @param target Subscriber containing the intended method to be called.
     * @param name Name of method.
     * @param params Parameters for intended method.
     */
    public void invoke(@NonNull Object target, @NonNull String name, @Nullable MethodDescriptor.MethodParam...params) {
        // The empty tag turns off tag matching, so only the name and exact parameter types decide.
        invokeMatching(target, name, "", params);
    }
    
    /**
     * Posts runnable with thread mode in specified for given method. The target thread
     * may be overridden in {@link RunOn} while invoking method
     *
     * @param method A method referenced to find proper thread mode and being invoked.
     * @param runnable The runnable to post.
     */
    public void postForMethod(@Nullable Method method, @NonNull Runnable runnable) {
        // A null method posts nothing. Without RunOn the default mode is used, and a RunOn value
        // of UNSPECIFIED is mapped to the default inside post.
        if (method != null) {
            RunOn handler = method.getAnnotation(
                    RunOn.class);
            post(handler == null ? defaultThreadMode : handler.value(), runnable);
        }
    }
}
