/*
 * Shared constants for the game: resource path prefixes, byte codes for item states and level
 * indices, colours, slot and mode identifiers, score targets, label strings and tuning tables.
 * Other classes read them by qualified name, as InfoCanvas does with GameConstants.backgroundColor
 * and GameConstants.xorKey.
 */
package rats;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing.
 */
interface GameConstants
{
	/* Resource paths */
	final static String systemImagePath = "/images/system/";
	final static String userImagePath = "/images/user/";
	final static String particleImagePath = "/images/user/particles/";

	/* Item states */
	final static byte stateIdle = 0;
	/**
	 * The eight state codes, like the eight level indices below, run from 0 to 7 without gaps, so
	 * each can index an array of length 8.
	 */
	final static byte stateReady = 1;
	final static byte stateThrow = 2;
	final static byte stateFly = 3;
	final static byte stateLand = 4;
	final static byte stateStop = 5;
	final static byte stateOut = 6;
	final static byte stateHidden = 7;

	/* Level difficulty indices */
	final static byte levelEasy = 0;
	final static byte levelNormal = 1;
	final static byte levelHard = 2;
	final static byte levelExpert = 3;
	final static byte levelMaster = 4;
	final static byte levelLegend = 5;
	final static byte levelMythic = 6;
	final static byte levelUltimate = 7;

	/* Colors */
	final static int backgroundColor = 0xFFCA4E;
	final static int panelColor = 0xFFCA4E;       // Same as background

	
	/* Slot identifiers */
	final static byte slotZero = 0;
	/**
	 * Several identifiers share a value: slotOne and slotFirst are 1, slotTen and its four
	 * variants are 10, and modeZero and modeNone are 0. A comparison against a stored value cannot
	 * tell these names apart.
	 */
	final static byte slotOne = 1;
	final static byte slotTen = 10;
	final static byte slotFirst = 1;
	final static byte slotSecond = 2;
	final static byte slotThird = 3;
	final static byte slotFourth = 4;
	final static byte slotTenAlt = 10;
	final static byte slotTenBonus = 10;
	final static byte slotTenLast = 10;
	final static byte slotTenFinal = 10;
	final static byte modeZero = 0;
	final static byte modeNone = 0;
	final static byte modeOne = 1;
	
	/* Target scores */
	final static short pointsTarget = 250;
	final static short pointsMinimum = 50;

	// Text strings
	final static String demoLabel     = "\u0414\u0415\u041C\u041E";
	/**
	 * Labels are written as Unicode escapes, so the source compiles the same under any file
	 * encoding.
	 */
	final static String prevLabel     = "\u041F\u0440\u0435\u0434";
	final static String nextLabel     = "\u0421\u043B\u0435\u0434";
	final static String scoreLabel    = "\u041E\u0447\u043A\u0438: ";
	final static String runUpLabel    = "\u0420\u0430\u0437\u0431\u0435\u0433";
	final static String swingLabel    = "\u0417\u0430\u043C\u0430\u0445";
	final static String throwLabel    = "\u0411\u0440\u043E\u0441\u043E\u043A";
	/**
	 * The three prefixes end in " - " and scoreLabel ends in ": ", so a value concatenated after
	 * them needs no separator of its own.
	 */
	final static String speedPrefix   = "\u0411\u044B\u0441\u0442\u0440\u044B\u0439 - ";
	final static String skillfulPrefix = "\u041B\u043E\u0432\u043A\u0438\u0439 - ";
	final static String strongPrefix  = "\u0421\u0438\u043B\u044C\u043D\u044B\u0439 - ";
	final static String backLabel     = "\u041D\u0430\u0437\u0430\u0434";
	final static String selectLabel   = "\u0412\u044B\u0431\u043E\u0440";
	final static String pressAnyKeyLine1 = "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u043B\u044E\u0431\u0443\u044E \u043A\u043B\u0430\u0432\u0438\u0448\u0443";
	final static String pressAnyKeyLine2 = "\u0434\u043B\u044F \u043F\u0440\u043E\u0434\u043E\u043B\u0436\u0435\u043D\u0438\u044F";
	

	final static String versionText = "\u0412\u0435\u0440\u0441\u0438\u044F: 1.1.9";
	final static String publishLabel = "\u041F\u0443\u0431\u043B\u0438\u043A\u043E\u0432\u0430\u0442\u044C";  // "Публиковать"
	/**
	 * final fixes only the array reference. Elements of these arrays, xorKey included, can still
	 * be written at run time, and every reader sees the change; each table from here to
	 * rewardTable has three entries.
	 */
	final static int[] speedValues = {70, 60, 50};
	final static int[] timeLimits = {5000, 6000, 7000};

	final static int[] stepCounts = {3, 3, 5};
	final static int[][] throwPowers = {{100, 50}, {30, 15}, {40, 20}};
	final static int[][] bonusPowers = {{200, 100}, {300, 150}, {100, 50}};
	final static int[][] rewardTable = {{3, 2}, {4, 2}, {8, 4}};
	final static int maxItems = 6;
	final static int screenTimeLimit = 300;
	final static int pointsPerRound = 40;
	final static int rowCount = 10;
	final static int columnCount = 10;
	final static int startLives = 4;
	final static int maxRounds = 9;
	final static int bonusThreshold = 6;
	final static int comboLimit = 20;
	final static int retryCount = 2;
	final static int defaultLevel = 1;
	final static int minLevel = 2;
	final static byte[] xorKey = new byte[]{0, 0, 0, 0, 0, 0, 0}; // XOR key placeholder
}
