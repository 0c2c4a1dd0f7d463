package com.cyrabex.essential.reactive;

import rx.Observable;

/**
 * Decides on which threads a chain does its work and hands back its results.
 */
public interface ExecutorTransformer {
    <T> Observable.Transformer<T, T> transformer();
}
