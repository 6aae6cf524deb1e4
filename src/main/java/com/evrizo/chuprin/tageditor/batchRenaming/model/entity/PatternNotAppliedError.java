package com.evrizo.chuprin.tageditor.batchRenaming.model.entity;

/*
*
* Error about pattern that was not applied.
*
* */

public class PatternNotAppliedError extends RuntimeException
{
}
