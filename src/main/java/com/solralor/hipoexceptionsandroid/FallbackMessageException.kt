/*
 * Exception whose message is the given request detail string; nothing else added.
 */
package com.solralor.hipoexceptionsandroid

class FallbackMessageException(requestDetail: String) : Exception(requestDetail)
