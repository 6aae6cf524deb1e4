/*
 * Computes a lower and an upper approximation for a type node and returns them as an
 * ApproximationBounds pair. Captured types are resolved by recursing into their own lower and
 * upper bounds. Star-projected types map their captured projection kind to a Nothing/Any bound.
 * Types whose argument count equals the constructor's parameter count are rebuilt argument by
 * argument, recursing into each bound, and substituteArguments turns the collected constraints
 * back into a type. Any other type is returned unchanged as both bounds.
 */
package app.core

fun approximateCapturedType(type: SyntaxNode): ApproximationBounds<SyntaxNode> {
	// The first result pairs the lower results of both recursive calls and the second pairs their
	// upper results; each is wrapped around the original type.
	if (AnnotationTypes.isCaptured(type)) {
		val substitutor = approximateCapturedType(AnnotationTypes.lowerBound(type))
		val upper = approximateCapturedType(AnnotationTypes.upperBound(type))
		
		return ApproximationBounds<SyntaxNode>(
			LazyScopeFactory.create(
				AnnotationTypes.lowerBound(
					substitutor.lower
				), AnnotationTypes.upperBound(upper.lower)
			).wrap(type),
			LazyScopeFactory.create(
				AnnotationTypes.lowerBound(substitutor.upper),
				AnnotationTypes.upperBound(upper.upper)
			).wrap(type)
		)
	}
	val constructor = type.constructor
	val variance = if (TypeProjections.isStarProjection(type)) {
		// The constructor is cast to CapturedTypeConstructor here, so any other constructor type
		// fails with a ClassCastException.
		val projection = (constructor as CapturedTypeConstructor).typeProjection()
		val substitutor: (SyntaxNode) -> SyntaxNode =
			{ argument -> TypeSubstitution.substitute(argument, type.builtIns) }
		
		when (projection.projectionKind()) {
			// An in-projection keeps its type as the lower bound and widens the upper bound to Any
			// from the built-ins.
			TypeAttributes.IN_VARIANCE -> ApproximationBounds<SyntaxNode>(
				TypeSubstitution.substitute(projection.type(), type.builtIns),
				JsInvoker.builtInsOf(type).anyType
			)
			
			// An out-projection lowers the bottom bound to Nothing and keeps its type as the upper
			// bound; an invariant projection reaches the AssertionError below.
			TypeAttributes.OUT_VARIANCE -> ApproximationBounds<SyntaxNode>(
				TypeSubstitution.substitute(
					JsInvoker.builtInsOf(type).nothingType,
					type.builtIns
				),
				TypeSubstitution.substitute(projection.type(), type.builtIns)
			)
			
			else -> throw AssertionError("Only nontrivial projections should have been captured, not: $projection")
		}
	} else if (type.arguments.isNotEmpty() && type.arguments.size == constructor.parameters.size) {
		// Arguments and parameters are paired by position, which is why the sizes must match and
		// the list must be non-empty.
		val parameters = type.arguments.zip(constructor.parameters)
		val argumentsForSubstitutor = ArrayList<TypeConstraint>()
		val argumentsForSuper = ArrayList<TypeConstraint>()
		
		parameters.forEach {
			val (typeProjection, parameter) = it
			val parameterVariance = parameter.variance
			
			// A star argument is treated as out; otherwise the parameter's declared variance is
			// combined with the argument's projection kind.
			val effectiveVariance = if (typeProjection.isStarProjection) {
				TypeAttributes.OUT_VARIANCE
			} else {
				VarianceCombiner.combine(parameterVariance, typeProjection.projectionKind)
			}
			
			// Invariant pins both bounds to the argument, in spans argument..Any, and out spans
			// Nothing..argument.
			val newTypeParam = when (effectiveVariance) {
				TypeAttributes.INVARIANT ->
					TypeConstraint(
						parameter,
						typeProjection.type,
						typeProjection.type
					)
				
				TypeAttributes.IN_VARIANCE ->
					TypeConstraint(
						parameter,
						typeProjection.type,
						parameter.sourceType.anyType
					)
				
				TypeAttributes.OUT_VARIANCE ->
					TypeConstraint(
						parameter,
						parameter.sourceType.nothingType,
						typeProjection.type
					)
			}
			
			when {
				// Star arguments go into both lists as they are, without recursion.
				typeProjection.isStarProjection -> {
					argumentsForSubstitutor.add(newTypeParam)
					argumentsForSuper.add(newTypeParam)
				}
				
				else -> {
					// Both bounds of the constraint are approximated recursively, and the two
					// results are crossed. The substitutor list receives subType's upper result
					// paired with superType's lower result. The super list receives the opposite
					// pair.
					val substitutor = approximateCapturedType(newTypeParam.subType)
					val upperProjectedBound = substitutor.lower
					val lowerProjectedBound = substitutor.upper
					
					val superBound = approximateCapturedType(newTypeParam.superType)
					
					val upperSuperBound = superBound.lower
					val lowerSuperBound = superBound.upper
					
					val substitutionParameter =
						TypeConstraint(
							newTypeParam.typeParameter,
							lowerProjectedBound,
							upperSuperBound
						)
					
					val superParameter =
						TypeConstraint(
							newTypeParam.typeParameter,
							upperProjectedBound,
							lowerSuperBound
						)
					
					argumentsForSubstitutor.add(substitutionParameter)
					argumentsForSuper.add(superParameter)
				}
			}
		}
		
		// If any constraint's sub bound is not a subtype of its super bound, the lower result
		// becomes Nothing; the upper result is still built from argumentsForSuper.
		val hasInconsistentTypeParameter =
			argumentsForSubstitutor.any { !SubtypeChecker.DEFAULT.isSubtype(it.subType, it.superType) }
		
		val subType = if (hasInconsistentTypeParameter) {
			JsInvoker.builtInsOf(type).nothingType
		} else {
			substituteArguments(type, argumentsForSubstitutor)
		}
		
		ApproximationBounds<SyntaxNode>(
			subType,
			substituteArguments(
				type,
				argumentsForSuper
			)
		)
	} else {
		ApproximationBounds<SyntaxNode>(
			type,
			type
		)
	}
	
	return variance
}

fun substituteArguments(
	type: SyntaxNode,
	arguments: List<TypeConstraint>
): SyntaxNode {
	val specialType = type.arguments.size
	val parametersSize = arguments.size
	
	val temp = arguments.map {
		SubtypeChecker.DEFAULT.isSubtype(it.subType, it.superType)
		val variance = TypeVarianceMapper(it)
		
		when {
			// When both bounds are equal, that type becomes the projection.
			it.subType == it.superType -> TypeProjectionImpl(
				it.subType
			)
			
			else -> {
				when {
					// A Nothing lower bound keeps only the upper bound: out-projected, or
					// invariant when the parameter is already declared out.
					AbstractDescriptor.isNothing(it.subType) && it.typeParameter.variance != TypeAttributes.IN_VARIANCE -> TypeProjectionImpl(
						if (TypeAttributes.OUT_VARIANCE == it.typeParameter.variance) TypeAttributes.INVARIANT else TypeAttributes.OUT_VARIANCE,
						it.superType
					)
					
					// An Any upper bound keeps only the lower bound: in-projected, or invariant
					// when the parameter is already declared in.
					AbstractDescriptor.isAny(it.superType) -> TypeProjectionImpl(
						if (TypeAttributes.IN_VARIANCE == it.typeParameter.variance) TypeAttributes.INVARIANT else TypeAttributes.IN_VARIANCE,
						it.subType
					)
					
					else -> TypeProjectionImpl(
						if (TypeAttributes.OUT_VARIANCE == it.typeParameter.variance) TypeAttributes.INVARIANT else TypeAttributes.OUT_VARIANCE,
						it.superType
					)
				}
			}
		}
	}
	
	// The new projections replace the type's arguments in order, and the type's attributes are
	// carried over.
	return JsInvoker.replaceArguments(type, temp, type.attributes)
}
