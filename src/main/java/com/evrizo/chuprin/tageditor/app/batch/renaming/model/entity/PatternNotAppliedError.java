/*
 * Empty unchecked exception type, which adds no state or behaviour.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.model.entity;

public class PatternNotAppliedError extends RuntimeException {
}
