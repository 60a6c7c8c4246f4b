package com.alnevel.player.navigation.destinations
