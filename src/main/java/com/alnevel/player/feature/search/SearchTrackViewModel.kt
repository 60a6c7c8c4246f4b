package com.alnevel.player.feature.search

private const val TAG = "Search"
/**
 * Items per page. The constant is file-private, so a change reaches only this file.
 */
private const val pageSize = 60
