package com.bradetro.frame.base

/**
 * <pre>
 *     desc    : 占位Model
 * </pre>
 */
class SpaceModel : BaseModel()
