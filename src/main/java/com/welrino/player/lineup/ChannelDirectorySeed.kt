/*
 * Builds a fixed, in-memory directory of US television networks and a default ordering of their
 * ids. Every entry goes through one private factory, which stamps the country as "US" and passes
 * the values to the Network constructor in a fixed position order. The list is assembled once,
 * when the object is first initialized. The order list is then derived from it, so the directory's
 * declaration order is also the default channel order. Nothing here is mutable after
 * initialization, and no state is shared beyond the two read-only lists.
 */
package com.welrino.player.lineup

/**
 * As a Kotlin object, its properties are initialized once, on first access, under JVM class
 * initialization. The initializers run top to bottom, so NETWORKS is built before DEFAULT_ORDER
 * reads it.
 */
object ChannelDirectorySeed {
	/**
	 * Entries are grouped by their category string in this sequence: Broadcast, News,
	 * Entertainment, Movies, Sports, Kids, Lifestyle, Music, Faith, Spanish. Moving an entry
	 * changes its position in DEFAULT_ORDER. Ids all start with "us." but are not normalized:
	 * "us.truTV" and "us.upTV" keep mixed case, and "us.h&i" and "us.movies!" keep punctuation.
	 * Display names may hold non-ASCII text, as in "UniMás" or "SHO×BET", while their aliases use
	 * plain ASCII ("unimas", "sho x bet"). Aliases are lowercase, with symbols spelled out as
	 * words ("a and e", "c span"). Call signs end in ".us", and "us.mlsseason" passes an empty
	 * call-sign list.
	 */
	val NETWORKS: List<Network> =
		listOf(
			createNetwork("us.abc", "ABC", "Broadcast", arrayOf("abc", "abc network"), listOf("ABC.us", "abc.us")),
			createNetwork("us.cbs", "CBS", "Broadcast", arrayOf("cbs", "cbs network"), listOf("CBS.us", "cbs.us")),
			createNetwork("us.nbc", "NBC", "Broadcast", arrayOf("nbc", "nbc network"), listOf("NBC.us", "nbc.us")),
			createNetwork("us.fox", "FOX", "Broadcast", arrayOf("fox", "fox network"), listOf("FOX.us", "fox.us")),
			createNetwork("us.cw", "The CW", "Broadcast", arrayOf("cw", "the cw", "cw network"), listOf("CW.us", "TheCW.us")),
			createNetwork("us.pbs", "PBS", "Broadcast", arrayOf("pbs"), listOf("PBS.us")),
			createNetwork("us.ion", "ION", "Broadcast", arrayOf("ion", "ion television"), listOf("ION.us", "IONTelevision.us")),
			createNetwork("us.metv", "MeTV", "Broadcast", arrayOf("metv", "me tv"), listOf("MeTV.us", "METV.us")),
			createNetwork("us.antenna", "Antenna TV", "Broadcast", arrayOf("antenna tv", "antenna"), listOf("AntennaTV.us")),
			createNetwork("us.cozi", "Cozi TV", "Broadcast", arrayOf("cozi tv", "cozi"), listOf("CoziTV.us")),
			createNetwork("us.grit", "Grit", "Broadcast", arrayOf("grit", "grit tv"), listOf("Grit.us")),
			createNetwork("us.laff", "Laff", "Broadcast", arrayOf("laff", "laff tv"), listOf("Laff.us")),
			createNetwork("us.bounce", "Bounce TV", "Broadcast", arrayOf("bounce tv", "bounce"), listOf("BounceTV.us", "Bounce.us")),
			createNetwork("us.comet", "Comet", "Broadcast", arrayOf("comet", "comet tv"), listOf("Comet.us")),
			createNetwork("us.mystery", "Ion Mystery", "Broadcast", arrayOf("ion mystery", "court tv mystery"), listOf("IONMystery.us")),
			createNetwork("us.startv", "Start TV", "Broadcast", arrayOf("start tv"), listOf("StartTV.us")),
			createNetwork("us.h&i", "Heroes & Icons", "Broadcast", arrayOf("heroes and icons", "h and i", "hi"), listOf("HeroesIcons.us", "HI.us")),
			createNetwork("us.movies!", "Movies!", "Broadcast", arrayOf("movies tv network", "movies exclamation"), listOf("Movies.us")),
			createNetwork("us.getv", "getTV", "Broadcast", arrayOf("gettv", "get tv"), listOf("GetTV.us")),
			createNetwork("us.decades", "Catchy Comedy", "Broadcast", arrayOf("catchy comedy", "decades"), listOf("CatchyComedy.us", "Decades.us")),
			createNetwork("us.rewind", "Rewind TV", "Broadcast", arrayOf("rewind tv"), listOf("RewindTV.us")),
			createNetwork("us.buzzr", "Buzzr", "Broadcast", arrayOf("buzzr"), listOf("Buzzr.us")),

			createNetwork("us.cnn", "CNN", "News", arrayOf("cnn"), listOf("CNN.us")),
			createNetwork("us.hln", "HLN", "News", arrayOf("hln", "headline news"), listOf("HLN.us")),
			createNetwork("us.foxnews", "Fox News", "News", arrayOf("fox news", "fox news channel", "fnc"), listOf("FoxNews.us", "FOXNews.us")),
			createNetwork("us.msnbc", "MSNBC", "News", arrayOf("msnbc"), listOf("MSNBC.us")),
			createNetwork("us.cnbc", "CNBC", "News", arrayOf("cnbc"), listOf("CNBC.us")),
			createNetwork("us.foxbusiness", "Fox Business", "News", arrayOf("fox business", "fox business network", "fbn"), listOf("FoxBusiness.us", "FBN.us")),
			createNetwork("us.bloomberg", "Bloomberg TV", "News", arrayOf("bloomberg", "bloomberg tv", "bloomberg television"), listOf("Bloomberg.us", "BloombergTV.us")),
			createNetwork("us.newsmax", "Newsmax", "News", arrayOf("newsmax", "newsmax tv"), listOf("Newsmax.us", "NewsmaxTV.us")),
			createNetwork("us.newsnation", "NewsNation", "News", arrayOf("newsnation", "news nation"), listOf("NewsNation.us")),
			createNetwork("us.weather", "The Weather Channel", "News", arrayOf("the weather channel", "weather channel", "twc"), listOf("WeatherChannel.us", "TWC.us")),
			createNetwork("us.cspan", "C-SPAN", "News", arrayOf("c span", "cspan"), listOf("CSPAN.us", "C-SPAN.us")),
			createNetwork("us.cspan2", "C-SPAN 2", "News", arrayOf("c span 2", "cspan 2", "cspan2"), listOf("CSPAN2.us")),
			createNetwork("us.bbcworld", "BBC News", "News", arrayOf("bbc news", "bbc world news", "bbc news america"), listOf("BBCNews.us", "BBCWorldNews.us")),
			createNetwork("us.oan", "OAN", "News", arrayOf("oan", "one america news", "one america news network"), listOf("OAN.us")),
			createNetwork("us.courttv", "Court TV", "News", arrayOf("court tv"), listOf("CourtTV.us")),
			createNetwork("us.scripps", "Scripps News", "News", arrayOf("scripps news", "newsy"), listOf("ScrippsNews.us", "Newsy.us")),

			createNetwork("us.amc", "AMC", "Entertainment", arrayOf("amc"), listOf("AMC.us")),
			createNetwork("us.amcplus", "AMC+", "Entertainment", arrayOf("amc plus"), listOf("AMCPlus.us", "AMC+.us")),
			createNetwork("us.amcthrillers", "AMC Thrillers", "Entertainment", arrayOf("amc thrillers"), listOf("AMCThrillers.us")),
			createNetwork("us.storiesbyamc", "Stories by AMC", "Entertainment", arrayOf("stories by amc"), listOf("StoriesbyAMC.us")),
			createNetwork("us.amcshowcase", "AMC Showcase", "Entertainment", arrayOf("amc showcase"), listOf("AMCShowcase.us")),
			createNetwork("us.bet", "BET", "Entertainment", arrayOf("bet", "black entertainment television"), listOf("BET.us")),
			createNetwork("us.bether", "BET Her", "Entertainment", arrayOf("bet her"), listOf("BetHer.us", "BETHer.us")),
			createNetwork("us.betjams", "BET Jams", "Entertainment", arrayOf("bet jams"), listOf("BETjams.us", "BETJams.us")),
			createNetwork("us.betsoul", "BET Soul", "Entertainment", arrayOf("bet soul"), listOf("BETSoul.us")),
			createNetwork("us.betgospel", "BET Gospel", "Entertainment", arrayOf("bet gospel"), listOf("BETGospel.us")),
			createNetwork("us.betwest", "BET West", "Entertainment", arrayOf("bet west"), listOf("BETWest.us")),
			createNetwork("us.tnt", "TNT", "Entertainment", arrayOf("tnt"), listOf("TNT.us")),
			createNetwork("us.tbs", "TBS", "Entertainment", arrayOf("tbs"), listOf("TBS.us")),
			createNetwork("us.usa", "USA Network", "Entertainment", arrayOf("usa network", "usa"), listOf("USA.us", "USANetwork.us")),
			createNetwork("us.fx", "FX", "Entertainment", arrayOf("fx", "fx network"), listOf("FX.us")),
			createNetwork("us.fxx", "FXX", "Entertainment", arrayOf("fxx"), listOf("FXX.us")),
			createNetwork("us.fxm", "FX Movie Channel", "Entertainment", arrayOf("fx movie channel", "fxm", "fx movies"), listOf("FXM.us")),
			createNetwork("us.ae", "A&E", "Entertainment", arrayOf("a and e", "ae"), listOf("AE.us", "A&E.us")),
			createNetwork("us.bravo", "Bravo", "Entertainment", arrayOf("bravo"), listOf("Bravo.us")),
			createNetwork("us.e", "E!", "Entertainment", arrayOf("e", "e entertainment"), listOf("E.us", "E!.us")),
			createNetwork("us.oxygen", "Oxygen", "Entertainment", arrayOf("oxygen", "oxygen true crime"), listOf("Oxygen.us")),
			createNetwork("us.syfy", "SYFY", "Entertainment", arrayOf("syfy", "sci fi"), listOf("SYFY.us", "Syfy.us")),
			createNetwork("us.paramount", "Paramount Network", "Entertainment", arrayOf("paramount network", "paramount", "spike"), listOf("ParamountNetwork.us", "Paramount.us")),
			createNetwork("us.comedycentral", "Comedy Central", "Entertainment", arrayOf("comedy central"), listOf("ComedyCentral.us")),
			createNetwork("us.mtv", "MTV", "Entertainment", arrayOf("mtv"), listOf("MTV.us")),
			createNetwork("us.mtv2", "MTV2", "Entertainment", arrayOf("mtv2", "mtv 2"), listOf("MTV2.us")),
			createNetwork("us.mtvclassic", "MTV Classic", "Entertainment", arrayOf("mtv classic"), listOf("MTVClassic.us")),
			createNetwork("us.vh1", "VH1", "Entertainment", arrayOf("vh1", "vh 1"), listOf("VH1.us")),
			createNetwork("us.tvland", "TV Land", "Entertainment", arrayOf("tv land", "tvland"), listOf("TVLand.us")),
			createNetwork("us.cmt", "CMT", "Entertainment", arrayOf("cmt", "country music television"), listOf("CMT.us")),
			createNetwork("us.pop", "Pop", "Entertainment", arrayOf("pop", "pop tv"), listOf("Pop.us", "PopTV.us")),
			createNetwork("us.ifc", "IFC", "Entertainment", arrayOf("ifc"), listOf("IFC.us")),
			createNetwork("us.sundance", "Sundance TV", "Entertainment", arrayOf("sundance tv", "sundance", "sundancetv"), listOf("SundanceTV.us")),
			createNetwork("us.we", "WE tv", "Entertainment", arrayOf("we tv", "we", "wetv"), listOf("WEtv.us", "WE.us")),
			createNetwork("us.own", "OWN", "Entertainment", arrayOf("own", "oprah winfrey network"), listOf("OWN.us")),
			createNetwork("us.lifetime", "Lifetime", "Entertainment", arrayOf("lifetime"), listOf("Lifetime.us")),
			createNetwork("us.lmn", "Lifetime Movies", "Entertainment", arrayOf("lifetime movies", "lifetime movie network", "lmn"), listOf("LMN.us", "LifetimeMovies.us")),
			createNetwork("us.hallmark", "Hallmark Channel", "Entertainment", arrayOf("hallmark channel", "hallmark"), listOf("Hallmark.us", "HallmarkChannel.us")),
			createNetwork("us.hallmarkmm", "Hallmark Mystery", "Entertainment", arrayOf("hallmark mystery", "hallmark movies and mysteries", "hallmark movies mysteries"), listOf("HallmarkMystery.us", "HallmarkMoviesMysteries.us")),
			createNetwork("us.hallmarkfamily", "Hallmark Family", "Entertainment", arrayOf("hallmark family", "hallmark drama"), listOf("HallmarkFamily.us", "HallmarkDrama.us")),
			createNetwork("us.freeform", "Freeform", "Entertainment", arrayOf("freeform"), listOf("Freeform.us")),
			createNetwork("us.truTV", "truTV", "Entertainment", arrayOf("trutv", "tru tv"), listOf("truTV.us", "TruTV.us")),
			createNetwork("us.reelz", "Reelz", "Entertainment", arrayOf("reelz", "reelz channel"), listOf("Reelz.us")),
			createNetwork("us.tcm", "TCM", "Entertainment", arrayOf("tcm", "turner classic movies"), listOf("TCM.us")),
			createNetwork("us.bbcamerica", "BBC America", "Entertainment", arrayOf("bbc america"), listOf("BBCAmerica.us")),
			createNetwork("us.tvone", "TV One", "Entertainment", arrayOf("tv one", "tvone"), listOf("TVOne.us")),
			createNetwork("us.cleo", "Cleo TV", "Entertainment", arrayOf("cleo tv", "cleo"), listOf("CleoTV.us")),
			createNetwork("us.aspire", "Aspire", "Entertainment", arrayOf("aspire", "aspire tv"), listOf("Aspire.us", "AspireTV.us")),
			createNetwork("us.vice", "Vice TV", "Entertainment", arrayOf("vice tv", "vice", "viceland"), listOf("Vice.us", "ViceTV.us")),
			createNetwork("us.fyi", "FYI", "Entertainment", arrayOf("fyi"), listOf("FYI.us")),
			createNetwork("us.gsn", "Game Show Network", "Entertainment", arrayOf("game show network", "gsn"), listOf("GSN.us")),
			createNetwork("us.upTV", "UPtv", "Entertainment", arrayOf("uptv", "up tv"), listOf("UPtv.us", "UP.us")),
			createNetwork("us.insp", "INSP", "Entertainment", arrayOf("insp"), listOf("INSP.us")),
			createNetwork("us.crime", "Crime + Investigation", "Entertainment", arrayOf("crime plus investigation", "crime and investigation"), listOf("CrimeInvestigation.us")),
			createNetwork("us.id", "Investigation Discovery", "Entertainment", arrayOf("investigation discovery", "id"), listOf("ID.us", "InvestigationDiscovery.us")),

			createNetwork("us.hbo", "HBO", "Movies", arrayOf("hbo", "hbo east"), listOf("HBO.us")),
			createNetwork("us.hbo2", "HBO 2", "Movies", arrayOf("hbo 2", "hbo2"), listOf("HBO2.us")),
			createNetwork("us.hbosignature", "HBO Signature", "Movies", arrayOf("hbo signature"), listOf("HBOSignature.us")),
			createNetwork("us.hbofamily", "HBO Family", "Movies", arrayOf("hbo family"), listOf("HBOFamily.us")),
			createNetwork("us.hbocomedy", "HBO Comedy", "Movies", arrayOf("hbo comedy"), listOf("HBOComedy.us")),
			createNetwork("us.hbozone", "HBO Zone", "Movies", arrayOf("hbo zone"), listOf("HBOZone.us")),
			createNetwork("us.cinemax", "Cinemax", "Movies", arrayOf("cinemax"), listOf("Cinemax.us")),
			createNetwork("us.moremax", "MoreMAX", "Movies", arrayOf("moremax", "more max"), listOf("MoreMAX.us")),
			createNetwork("us.actionmax", "ActionMAX", "Movies", arrayOf("actionmax", "action max"), listOf("ActionMAX.us")),
			createNetwork("us.showtime", "Showtime", "Movies", arrayOf("showtime", "sho"), listOf("Showtime.us", "SHO.us")),
			createNetwork("us.showtime2", "Showtime 2", "Movies", arrayOf("showtime 2", "sho 2", "sho2"), listOf("Showtime2.us")),
			createNetwork("us.shobet", "SHO×BET", "Movies", arrayOf("sho x bet", "showtime bet", "showtime x bet"), listOf("SHOxBET.us")),
			createNetwork("us.showtimeextreme", "Showtime Extreme", "Movies", arrayOf("showtime extreme"), listOf("ShowtimeExtreme.us")),
			createNetwork("us.starz", "Starz", "Movies", arrayOf("starz"), listOf("Starz.us", "STARZ.us")),
			createNetwork("us.starzencore", "Starz Encore", "Movies", arrayOf("starz encore", "encore"), listOf("StarzEncore.us")),
			createNetwork("us.starzedge", "Starz Edge", "Movies", arrayOf("starz edge"), listOf("StarzEdge.us")),
			createNetwork("us.starzcomedy", "Starz Comedy", "Movies", arrayOf("starz comedy"), listOf("StarzComedy.us")),
			createNetwork("us.starzkids", "Starz Kids & Family", "Movies", arrayOf("starz kids and family", "starz kids"), listOf("StarzKidsFamily.us")),
			createNetwork("us.mgmplus", "MGM+", "Movies", arrayOf("mgm plus", "epix"), listOf("MGMPlus.us", "Epix.us", "MGM+.us")),
			createNetwork("us.mgmhits", "MGM+ Hits", "Movies", arrayOf("mgm plus hits", "epix hits"), listOf("MGMPlusHits.us")),
			createNetwork("us.flix", "Flix", "Movies", arrayOf("flix"), listOf("Flix.us")),
			createNetwork("us.tmc", "The Movie Channel", "Movies", arrayOf("the movie channel", "tmc"), listOf("TMC.us")),
			createNetwork("us.hdnetmovies", "HDNet Movies", "Movies", arrayOf("hdnet movies"), listOf("HDNetMovies.us")),
			createNetwork("us.sonymovies", "Sony Movie Channel", "Movies", arrayOf("sony movie channel", "sony movies"), listOf("SonyMovieChannel.us")),
			createNetwork("us.screenpix", "ScreenPix", "Movies", arrayOf("screenpix"), listOf("ScreenPix.us")),

			createNetwork("us.espn", "ESPN", "Sports", arrayOf("espn"), listOf("ESPN.us")),
			createNetwork("us.espn2", "ESPN2", "Sports", arrayOf("espn2", "espn 2"), listOf("ESPN2.us")),
			createNetwork("us.espnu", "ESPNU", "Sports", arrayOf("espnu", "espn u"), listOf("ESPNU.us")),
			createNetwork("us.espnews", "ESPNews", "Sports", arrayOf("espnews", "espn news"), listOf("ESPNews.us", "ESPNEWS.us")),
			createNetwork("us.espndeportes", "ESPN Deportes", "Sports", arrayOf("espn deportes"), listOf("ESPNDeportes.us")),
			createNetwork("us.secnetwork", "SEC Network", "Sports", arrayOf("sec network", "sec"), listOf("SECNetwork.us")),
			createNetwork("us.accnetwork", "ACC Network", "Sports", arrayOf("acc network", "acc"), listOf("ACCNetwork.us")),
			createNetwork("us.fs1", "FS1", "Sports", arrayOf("fs1", "fox sports 1"), listOf("FS1.us", "FoxSports1.us")),
			createNetwork("us.fs2", "FS2", "Sports", arrayOf("fs2", "fox sports 2"), listOf("FS2.us", "FoxSports2.us")),
			createNetwork("us.bigten", "Big Ten Network", "Sports", arrayOf("big ten network", "btn"), listOf("BigTenNetwork.us", "BTN.us")),
			createNetwork("us.nflnetwork", "NFL Network", "Sports", arrayOf("nfl network"), listOf("NFLNetwork.us")),
			createNetwork("us.nflredzone", "NFL RedZone", "Sports", arrayOf("nfl redzone", "nfl red zone", "redzone"), listOf("NFLRedZone.us")),
			createNetwork("us.nbatv", "NBA TV", "Sports", arrayOf("nba tv", "nbatv"), listOf("NBATV.us")),
			createNetwork("us.mlbnetwork", "MLB Network", "Sports", arrayOf("mlb network"), listOf("MLBNetwork.us")),
			createNetwork("us.nhlnetwork", "NHL Network", "Sports", arrayOf("nhl network"), listOf("NHLNetwork.us")),
			createNetwork("us.golf", "Golf Channel", "Sports", arrayOf("golf channel", "golf"), listOf("GolfChannel.us", "Golf.us")),
			createNetwork("us.tennis", "Tennis Channel", "Sports", arrayOf("tennis channel", "tennis"), listOf("TennisChannel.us")),
			createNetwork("us.cbssports", "CBS Sports Network", "Sports", arrayOf("cbs sports network", "cbs sports", "cbssn"), listOf("CBSSportsNetwork.us", "CBSSN.us")),
			createNetwork("us.tudn", "TUDN", "Sports", arrayOf("tudn"), listOf("TUDN.us")),
			createNetwork("us.foxdeportes", "Fox Deportes", "Sports", arrayOf("fox deportes"), listOf("FoxDeportes.us")),
			createNetwork("us.marquee", "Marquee Sports Network", "Sports", arrayOf("marquee sports network", "marquee"), listOf("MarqueeSportsNetwork.us")),
			createNetwork("us.mlsseason", "MLS Season Pass", "Sports", arrayOf("mls season pass"), emptyList()),
			createNetwork("us.willow", "Willow", "Sports", arrayOf("willow", "willow tv"), listOf("Willow.us")),
			createNetwork("us.fightnetwork", "Fight Network", "Sports", arrayOf("fight network"), listOf("FightNetwork.us")),
			createNetwork("us.outdoor", "Outdoor Channel", "Sports", arrayOf("outdoor channel"), listOf("OutdoorChannel.us")),
			createNetwork("us.sportsman", "Sportsman Channel", "Sports", arrayOf("sportsman channel", "sportsman"), listOf("SportsmanChannel.us")),
			createNetwork("us.motortrend", "MotorTrend", "Sports", arrayOf("motortrend", "motor trend", "velocity"), listOf("MotorTrend.us")),
			createNetwork("us.wwe", "WWE Network", "Sports", arrayOf("wwe network", "wwe"), listOf("WWENetwork.us")),

			createNetwork("us.disney", "Disney Channel", "Kids", arrayOf("disney channel", "disney"), listOf("DisneyChannel.us", "Disney.us")),
			createNetwork("us.disneyjr", "Disney Junior", "Kids", arrayOf("disney junior", "disney jr"), listOf("DisneyJunior.us", "DisneyJr.us")),
			createNetwork("us.disneyxd", "Disney XD", "Kids", arrayOf("disney xd"), listOf("DisneyXD.us")),
			createNetwork("us.nick", "Nickelodeon", "Kids", arrayOf("nickelodeon", "nick"), listOf("Nickelodeon.us", "Nick.us")),
			createNetwork("us.nickjr", "Nick Jr.", "Kids", arrayOf("nick jr", "nick junior"), listOf("NickJr.us")),
			createNetwork("us.nicktoons", "Nicktoons", "Kids", arrayOf("nicktoons", "nick toons"), listOf("Nicktoons.us")),
			createNetwork("us.teennick", "TeenNick", "Kids", arrayOf("teennick", "teen nick"), listOf("TeenNick.us")),
			createNetwork("us.cartoon", "Cartoon Network", "Kids", arrayOf("cartoon network"), listOf("CartoonNetwork.us")),
			createNetwork("us.adultswim", "Adult Swim", "Kids", arrayOf("adult swim"), listOf("AdultSwim.us")),
			createNetwork("us.boomerang", "Boomerang", "Kids", arrayOf("boomerang"), listOf("Boomerang.us")),
			createNetwork("us.pbskids", "PBS Kids", "Kids", arrayOf("pbs kids"), listOf("PBSKids.us")),
			createNetwork("us.universalkids", "Universal Kids", "Kids", arrayOf("universal kids", "sprout"), listOf("UniversalKids.us")),
			createNetwork("us.babytv", "BabyTV", "Kids", arrayOf("babytv", "baby tv"), listOf("BabyTV.us")),
			createNetwork("us.babyfirst", "BabyFirst", "Kids", arrayOf("babyfirst", "baby first", "babyfirst tv"), listOf("BabyFirst.us")),

			createNetwork("us.discovery", "Discovery Channel", "Lifestyle", arrayOf("discovery channel", "discovery"), listOf("Discovery.us", "DiscoveryChannel.us")),
			createNetwork("us.history", "History", "Lifestyle", arrayOf("history", "history channel", "the history channel"), listOf("History.us", "HistoryChannel.us")),
			createNetwork("us.natgeo", "National Geographic", "Lifestyle", arrayOf("national geographic", "nat geo", "natgeo"), listOf("NationalGeographic.us", "NatGeo.us")),
			createNetwork("us.natgeowild", "Nat Geo Wild", "Lifestyle", arrayOf("nat geo wild", "national geographic wild", "natgeo wild"), listOf("NatGeoWild.us")),
			createNetwork("us.animalplanet", "Animal Planet", "Lifestyle", arrayOf("animal planet"), listOf("AnimalPlanet.us")),
			createNetwork("us.science", "Science Channel", "Lifestyle", arrayOf("science channel", "science"), listOf("ScienceChannel.us", "Science.us")),
			createNetwork("us.smithsonian", "Smithsonian Channel", "Lifestyle", arrayOf("smithsonian channel", "smithsonian"), listOf("Smithsonian.us", "SmithsonianChannel.us")),
			createNetwork("us.ahc", "American Heroes Channel", "Lifestyle", arrayOf("american heroes channel", "ahc"), listOf("AHC.us")),
			createNetwork("us.tlc", "TLC", "Lifestyle", arrayOf("tlc"), listOf("TLC.us")),
			createNetwork("us.hgtv", "HGTV", "Lifestyle", arrayOf("hgtv"), listOf("HGTV.us")),
			createNetwork("us.food", "Food Network", "Lifestyle", arrayOf("food network", "food"), listOf("FoodNetwork.us", "Food.us")),
			createNetwork("us.cooking", "Cooking Channel", "Lifestyle", arrayOf("cooking channel", "cooking"), listOf("CookingChannel.us")),
			createNetwork("us.travel", "Travel Channel", "Lifestyle", arrayOf("travel channel", "travel"), listOf("TravelChannel.us")),
			createNetwork("us.magnolia", "Magnolia Network", "Lifestyle", arrayOf("magnolia network", "magnolia", "diy", "diy network"), listOf("MagnoliaNetwork.us", "DIY.us")),
			createNetwork("us.destination", "Destination America", "Lifestyle", arrayOf("destination america"), listOf("DestinationAmerica.us")),
			createNetwork("us.discoveryfamily", "Discovery Family", "Lifestyle", arrayOf("discovery family"), listOf("DiscoveryFamily.us")),
			createNetwork("us.discoverylife", "Discovery Life", "Lifestyle", arrayOf("discovery life"), listOf("DiscoveryLife.us")),
			createNetwork("us.rfdtv", "RFD-TV", "Lifestyle", arrayOf("rfd tv", "rfdtv"), listOf("RFDTV.us", "RFD-TV.us")),
			createNetwork("us.qvc", "QVC", "Lifestyle", arrayOf("qvc"), listOf("QVC.us")),
			createNetwork("us.hsn", "HSN", "Lifestyle", arrayOf("hsn"), listOf("HSN.us")),

			createNetwork("us.mtvlive", "MTV Live", "Music", arrayOf("mtv live"), listOf("MTVLive.us")),
			createNetwork("us.revolt", "Revolt", "Music", arrayOf("revolt", "revolt tv"), listOf("Revolt.us")),
			createNetwork("us.axs", "AXS TV", "Music", arrayOf("axs tv", "axs"), listOf("AXSTV.us", "AXS.us")),
			createNetwork("us.fuse", "Fuse", "Music", arrayOf("fuse"), listOf("Fuse.us")),

			createNetwork("us.tbn", "TBN", "Faith", arrayOf("tbn", "trinity broadcasting network"), listOf("TBN.us")),
			createNetwork("us.daystar", "Daystar", "Faith", arrayOf("daystar"), listOf("Daystar.us")),
			createNetwork("us.ewtn", "EWTN", "Faith", arrayOf("ewtn"), listOf("EWTN.us")),
			createNetwork("us.theword", "The Word Network", "Faith", arrayOf("the word network", "word network"), listOf("WordNetwork.us")),
			createNetwork("us.impact", "Impact Network", "Faith", arrayOf("impact network", "impact"), listOf("ImpactNetwork.us")),

			createNetwork("us.univision", "Univision", "Spanish", arrayOf("univision"), listOf("Univision.us")),
			createNetwork("us.unimas", "UniMás", "Spanish", arrayOf("unimas", "uni mas"), listOf("UniMas.us")),
			createNetwork("us.telemundo", "Telemundo", "Spanish", arrayOf("telemundo"), listOf("Telemundo.us")),
			createNetwork("us.galavision", "Galavisión", "Spanish", arrayOf("galavision"), listOf("Galavision.us")),
			createNetwork("us.estrella", "Estrella TV", "Spanish", arrayOf("estrella tv", "estrella"), listOf("EstrellaTV.us")),
			createNetwork("us.azteca", "Azteca América", "Spanish", arrayOf("azteca america", "azteca"), listOf("AztecaAmerica.us")),
			createNetwork("us.amcespanol", "AMC en Español", "Spanish", arrayOf("amc en espanol", "amc espanol"), listOf("AMCEnEspanol.us")),
			createNetwork("us.cnnespanol", "CNN en Español", "Spanish", arrayOf("cnn en espanol", "cnn espanol"), listOf("CNNEnEspanol.us"))
		)

	/**
	 * Maps the short argument form onto the Network constructor. It reorders the values so the
	 * country "US" comes third and category comes last, and it converts the alias array to a List
	 * with toList, which copies the elements into a new list. For example, createNetwork("us.pbs",
	 * "PBS", "Broadcast", arrayOf("pbs"), listOf("PBS.us")) yields Network("us.pbs", "PBS", "US",
	 * ["pbs"], ["PBS.us"], "Broadcast"). Because the constructor arguments are positional,
	 * swapping two String parameters here would still compile but would put values into the wrong
	 * fields for every entry.
	 */
	private fun createNetwork(
		id: String,
		displayName: String,
		category: String,
		aliases: Array<String>,
		callSigns: List<String> = emptyList(),
	): Network = Network(
		id,
		displayName,
		"US",
		aliases.toList(),
		callSigns,
		category,
	)

	/**
	 * Derived by mapping NETWORKS to ids, so it has exactly one id per entry, in declaration
	 * order; for example, it starts "us.abc", "us.cbs", "us.nbc". This line must stay below
	 * NETWORKS. If it were declared first, the object initializer would read NETWORKS while it was
	 * still null and fail at startup. Ids are copied as written, so any duplicate id in NETWORKS
	 * would also appear twice here.
	 */
	val DEFAULT_ORDER: List<String> = NETWORKS.map { it.id }
}
