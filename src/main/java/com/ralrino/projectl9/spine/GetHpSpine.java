/*
 * Declares an empty class with no fields or methods.
 */
package com.ralrino.projectl9.spine;

public class GetHpSpine
{
}
