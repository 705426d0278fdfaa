package com.huawei.hms.ads.vast.adapter.predication;

import java.util.Locale;
import java.util.Objects;

/**
 * Immutable container for at most one value. A null value means empty, and every method tests for
 * that.
 */
public final class Prediction<T> {

    /**
     * Common instance for {@code Prediction}.
     */
    public static final Prediction<?> EMPTY = new Prediction<>();

    /**
     * If non-null, the value; if null, indicates no value is present
     */
    public final T value;

    /**
     * Creates an empty instance separate from EMPTY. equals still treats the two as equal because
     * only the value is compared.
     */
    public Prediction() {
        this.value = null;
    }

    /**
     * Returns an empty {@code Prediction} instance.  No value is present for this
     * {@code Prediction}.
     *
     * @param <T> Type of the non-existent value
     * @return an empty {@code Prediction}
     */
    public static <T> Prediction<T> empty() {
        @SuppressWarnings("unchecked") Prediction<T> t = (Prediction<T>) EMPTY;
        return t;
    }

    private boolean eq(Object obj1, Object obj2) {
        // Equality that tolerates null: two nulls are equal, and a null never equals a non-null.
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    private int hash(Object obj) {
        return obj != null ? obj.hashCode() : 0;
    }

    /**
     * Returns a {@code Prediction} with the specified present non-null value.
     *
     * @param <T> the type of the value
     * @param value the value to be present, which must be non-null
     * @return a {@code Prediction} with the value present
     * @throws NullPointerException if value is null
     */
    public static <T> Prediction<T> of(T value) {
        // A null value throws NullPointerException from the constructor's requireNonNull.
        return new Prediction<>(value);
    }

    /**
     * Returns a {@code Prediction} describing the specified value, if non-null,
     * otherwise returns an empty {@code Prediction}.
     *
     * @param <T> the class of the value
     * @param value the possibly-null value to describe
     * @return a {@code Prediction} with a present value if the specified value
     * is non-null, otherwise an empty {@code Prediction}
     */
    public static <T> Prediction<T> ofNullable(T value) {
        // A null value maps to the shared EMPTY instead of throwing.
        return value == null ? empty() : of(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Prediction)) {
            return false;
        }

        Prediction<?> other = (Prediction<?>) obj;
        // Equality depends only on the value, so any two empty instances are equal whatever their
        // type parameter.
        return eq(value, other.value);
    }

    /**
     * If a value is present, and the value matches the given predicate,
     * returns a {@code Prediction} describing the value, otherwise returns an
     * empty {@code Prediction}.
     *
     * @param predicate a predicate to apply to the value, if present
     * @return a {@code Prediction} describing the value of this
     * {@code Prediction} if a value is present and the value matches the
     * given predicate, otherwise an empty {@code Prediction}
     * @throws NullPointerException if the predicate is null
     */
    public Prediction<T> filter(CustomPredicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        if (!isPresent()) {
            // Returns this empty instance itself rather than EMPTY.
            return this;
        } else {
            // A failing predicate yields the shared EMPTY instance.
            return predicate.test(value) ? this : empty();
        }
    }

    /**
     * If a value is present, apply the provided {@code Prediction}-bearing
     * mapping function to it, return that result, otherwise return an empty
     * {@code Prediction}.  This method is similar to {@link #map(CustomFunction)},
     * but the provided mapper is one whose result is already a {@code Prediction},
     * and if invoked, {@code flatMap} does not wrap it with an additional
     * {@code Prediction}.
     *
     * @param <U> The type of value of the {@code Prediction} returned by the
     * mapping function
     * @param mapper a mapping function to apply to the value, if present
     * @return the result of applying a {@code Prediction}-bearing mapping
     * function to the value of this {@code Prediction}, if a value is present,
     * otherwise an empty {@code Prediction}
     * @throws NullPointerException if the mapping function is null or returns
     * a null result
     */
    public <U> Prediction<U> flatMap(CustomFunction<? super T, Prediction<U>> mapper) {
        Objects.requireNonNull(mapper);
        if (!isPresent()) {
            return empty();
        } else {
            @SuppressWarnings("unchecked") Prediction<U> r = (Prediction<U>) mapper.apply(value);
            // A mapper that returns null makes this throw NullPointerException rather than return
            // empty.
            return Objects.requireNonNull(r);
        }
    }

    /**
     * If a value is present, returns the value, otherwise throws
     * {@code NullPointerException}.
     *
     * @return the non-null value described by this {@code Prediction}
     * @throws NullPointerException if no value is present
     */
    public T get() {
        // Uses the same null test as isPresent.
        if (value == null) {
            throw new NullPointerException("No value present");
        }
        return value;
    }

    @Override
    public int hashCode() {
        // An empty instance hashes to 0, which stays consistent with equals.
        return hash(value);
    }

    /**
     * If a value is present, performs the given action with the value,
     * otherwise does nothing.
     *
     * @param action the action to be performed, if a value is present
     * @throws NullPointerException if value is present and the given action is
     * null
     */
    public void ifPresent(CustomConsumer<? super T> action) {
        if (value != null) {
            // action is not checked for null, so a null action fails only when a value is present.
            action.accept(value);
        }
    }

    /**
     * If a value is present, performs the given action with the value,
     * otherwise performs the given empty-based action.
     *
     * @param action the action to be performed, if a value is present
     * @param emptyAction the empty-based action to be performed, if no value is
     * present
     * @throws NullPointerException if a value is present and the given action
     * is null, or no value is present and the given empty-based action is null.
     */
    public void ifPresentOrElse(CustomConsumer<? super T> action, Runnable emptyAction) {
        if (value != null) {
            action.accept(value);
        } else {
            emptyAction.run();
        }
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * If a value is present, apply the provided mapping function to it,
     * and if the result is non-null, return a {@code Prediction} describing the
     * result.  Otherwise return an empty {@code Prediction}.
     *
     * @param <U> The type of the result of the mapping function
     * @param mapper a mapping function to apply to the value, if present
     * @return a {@code Prediction} describing the result of applying a mapping
     * function to the value of this {@code Prediction}, if a value is present,
     * otherwise an empty {@code Prediction}
     * @throws NullPointerException if the mapping function is null
     */
    public <U> Prediction<U> map(CustomFunction<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper);
        if (!isPresent()) {
            return empty();
        } else {
            // A mapper result of null gives an empty Prediction instead of throwing.
            return Prediction.ofNullable(mapper.apply(value));
        }
    }

    /**
     * Return the value if present, otherwise return {@code other}.
     *
     * @param other the value to be returned if there is no value present, may
     * be null
     * @return the value, if present, otherwise {@code other}
     */
    public T orElse(T other) {
        return value != null ? value : other;
    }

    /**
     * Return the value if present, otherwise invoke {@code supplier} and return
     * the result of that invocation.
     *
     * @param supplier a {@code Supplier} whose result is returned if no value
     * is present
     * @return the value if present otherwise the result of {@code supplier.get()}
     * @throws NullPointerException if value is not present and {@code supplier} is
     * null
     */
    public T orElseGet(CustomSupplier<? extends T> supplier) {
        // The supplier's result is returned as is and may be null.
        return value != null ? value : supplier.get();
    }

    /**
     * Return the contained value, if present, otherwise throw an exception
     * to be created by the provided supplier.
     *
     * @apiNote A method reference to the exception constructor with an empty
     * argument list can be used as the supplier. For example, {@code
     * IllegalStateException::new}
     *
     * @param <TypeThrowable> Type of the exception to be thrown
     * @param exceptionSupplier The supplier which will return the exception to
     * be thrown
     * @return the present value
     * @throws TypeThrowable if there is no value present
     * @throws NullPointerException if no value is present and
     * {@code exceptionSupplier} is null
     */
    public <TypeThrowable extends Throwable> T orElseThrow(CustomSupplier<? extends TypeThrowable> exceptionSupplier)
        throws TypeThrowable {
        if (value != null) {
            return value;
        } else {
            // If the supplier returns null, throwing it raises NullPointerException.
            throw exceptionSupplier.get();
        }
    }

    @Override
    public String toString() {
        // The format uses a fixed English locale so the text does not depend on the device locale.
        return (value != null) ? String.format(Locale.ENGLISH, "Prediction[%s]", value) : "Prediction.empty";
    }

    public Prediction(T value) {
        // Rejects null, so no instance built this way is ever empty.
        this.value = Objects.requireNonNull(value);
    }
}
